/*
 * Resolves drawables, colors and layouts by name from a given Resources and package, optionally
 * appending "_" plus a suffix so one base name selects a skinned variant. Each lookup calls
 * getIdentifier and then fetches by id. Most getters catch NotFoundException and fall back to null
 * or the default id.
 */
package com.melbevia;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import timber.log.Timber;

public class SkinResourceManager {
    private final String LOG_TAG = "gsdk_changeskin";


    private Resources resources;
    private String mPackageName;
    private String suffix;

    public Resources getResources() {
        return resources;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * 构造函数
     *
     * @param resources    资源
     * @param packageName  包名
     * @param suffix 后缀名
     */
    public SkinResourceManager(Resources resources, String packageName, String suffix) {
        this.resources = resources;
        mPackageName = packageName;
        // A null suffix is stored as empty, so appendSuffix then leaves names unchanged.
        if (suffix == null) {
            suffix = "";
        }
        this.suffix = suffix;
    }

    private static final String DRAWABLE_TYPE = "drawable";
    private static final String COLOR_TYPE = "color";
    private static final String LAYOUT_TYPE = "layout";


    public Drawable getDrawableByName(String name) {
        Drawable drawable = null;
        try {
            name = appendSuffix(name);
            Timber.tag(LOG_TAG).d("name = " + name + " , " + mPackageName);
            // getIdentifier returns 0 for a missing name, and getDrawable(0) throws
            // NotFoundException, which is caught here so the method returns null.
            drawable = resources.getDrawable(resources.getIdentifier(name, DRAWABLE_TYPE, mPackageName));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public int getLayout(String name) throws Resources.NotFoundException {
        int result = -1;
        try {
            name = appendSuffix(name);
            Timber.tag(LOG_TAG).d("name = " + name + " , " + mPackageName);
            // A missing layout yields 0 from getIdentifier rather than the -1 default.
            result = resources.getIdentifier(name, LAYOUT_TYPE, mPackageName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as getLayout but with the raw name, so both the unskinned and the skinned
     * layouts can be reached.
     */
    public int getOriginLayout(String name) throws Resources.NotFoundException {
        int result = -1;
        try {
            Timber.tag(LOG_TAG).d("name = " + name + " , " + mPackageName);
            result = resources.getIdentifier(name, LAYOUT_TYPE, mPackageName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getColor(String name) throws Resources.NotFoundException {
        name = appendSuffix(name);
        Timber.tag(LOG_TAG).d("name = " + name);
        // Unlike the other getters this one does not catch, so a missing color reaches the caller
        // as NotFoundException.
        return resources.getColor(resources.getIdentifier(name, COLOR_TYPE, mPackageName));
    }

    public ColorStateList getColorStateList(String name) {
        ColorStateList result = null;
        try {
            name = appendSuffix(name);
            Timber.tag(LOG_TAG).d("name = " + name);
            result = resources.getColorStateList(resources.getIdentifier(name, COLOR_TYPE, mPackageName));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }


    //后缀不为空时，在资源名后追加"_"和后缀
    private String appendSuffix(String name) {
        // Example: with suffix "dark", "login_panel_background" becomes
        // "login_panel_background_dark"; with an empty suffix it is returned as is.
        return TextUtils.isEmpty(suffix) ? name : name + "_" + suffix;
    }

}
