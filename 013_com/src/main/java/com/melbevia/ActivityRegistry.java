package com.melbevia;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialog and popup views shown on the skinned activities, inflates layouts by
 * name (the "_suffix" variant of a layout when the skin has one) and restyles registered views when
 * the skin changes.
 */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<View> dialogViews = new ArrayList<>();
    private final List<View> popupViews = new ArrayList<>();
    private SkinResourceManager resourceManager;

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        resourceManager = new SkinResourceManager(activity.getResources(), activity.getPackageName(), suffixOf(activity));
    }

    public void unregister(Activity activity) {
    }

    public void unregisterAll() {
        dialogViews.clear();
        popupViews.clear();
    }

    public View inflaterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, String resName, Activity activity) {
        return inflater.inflate(layoutOf(resName, activity), parent, false);
    }

    public View inflaterView(String resName, Activity activity) {
        return LayoutInflater.from(activity).inflate(layoutOf(resName, activity), null);
    }

    public void changeSkin(String suffix) {
        resourceManager = new SkinResourceManager(resourceManager.getResources(), resourceManager.getPackageName(), suffix);
    }

    public void registerDialogView(View view) {
        dialogViews.add(view);
    }

    public void registerPopupView(View view) {
        popupViews.add(view);
    }

    public void changeSkinDialog(String suffix) {
        View any = !dialogViews.isEmpty() ? dialogViews.get(0) : popupViews.isEmpty() ? null : popupViews.get(0);
        if (any == null) {
            return;
        }
        resourceManager = new SkinResourceManager(any.getResources(), any.getContext().getPackageName(), suffix);
        for (View view : dialogViews) {
            SkinFragmentHelper.changeFragmentSkin(view);
        }
        for (View view : popupViews) {
            SkinFragmentHelper.changeFragmentSkin(view);
        }
    }

    public SkinResourceManager getResourceManager() {
        return resourceManager;
    }

    /** The skinned variant of the layout if the activity's skin has one, else the layout itself. */
    private int layoutOf(String resName, Activity activity) {
        SkinResourceManager manager = new SkinResourceManager(activity.getResources(), activity.getPackageName(), suffixOf(activity));
        int id = manager.getLayout(resName);
        return id > 0 ? id : manager.getOriginLayout(resName);
    }

    private static String suffixOf(Activity activity) {
        return activity instanceof LoginActivity ? ((LoginActivity) activity).getSkinSuffix() : null;
    }
}
