/*
 * Stores per-group update tokens, per-group integer versions and free string values in one private
 * SharedPreferences file, reached through a lazily created process-wide instance. Token keys get
 * the group appended after an underscore unless the group is empty, while version keys append the
 * group straight onto their prefix. hasTokenChanged compares the value stored under a given key
 * with a group's latest token. Each public method first offers the call to the ChangeQuickRedirect
 * hook and returns the hook's result instead of running its own body when the hook handles it.
 */
package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MetaPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile MetaPreferences instance;

    /**
     * Double-checked locking on the volatile field creates exactly one instance, so the context
     * passed on any later call is ignored.
     */
    public static MetaPreferences getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3240);
        if (proxy.isSupported) return (MetaPreferences) proxy.result;

        if (instance == null) {
            synchronized (MetaPreferences.class) {
                if (instance == null) {
                    instance = new MetaPreferences(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    private MetaPreferences(Context context) {
        // The file is opened with whatever context reaches getInstance first.
        this.prefs = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    private static final String LATEST_UPDATE_TOKEN_KEY = "key_latest_update_token";

    public String getLatestUpdateToken(final String group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 3241);
        if (proxy.isSupported) return (String) proxy.result;
        // A group with no stored token reads as "", so two unset values compare equal.
        return prefs.getString(buildKey(LATEST_UPDATE_TOKEN_KEY, group), "");
    }

    public void setLatestUpdateToken(String token, final String group) {
        if (PatchProxy.proxy(new Object[]{token, group}, this, changeQuickRedirect, false, 3242).isSupported)
            return;
        // apply() updates the in-memory map at once and writes to disk later, so getters see the
        // new token immediately.
        prefs.edit().putString(buildKey(LATEST_UPDATE_TOKEN_KEY, group), token).apply();
    }

    public String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3243);
        if (proxy.isSupported) return (String) proxy.result;
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3244).isSupported)
            return;
        prefs.edit().putString(key, value).apply();
    }

    private static final String VERSION_KEY_PREFIX = "key_prefix_version_";

    public int getVersion(final String group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 3245);
        if (proxy.isSupported) return (int) proxy.result;
        // An unset group reads as version 0; there is no separator, so group "a" uses key
        // "key_prefix_version_a".
        return prefs.getInt(VERSION_KEY_PREFIX + group, 0);
    }

    public void setVersion(final String group, int version) {
        if (PatchProxy.proxy(new Object[]{group, version}, this, changeQuickRedirect, false, 3246).isSupported)
            return;
        prefs.edit().putInt(VERSION_KEY_PREFIX + group, version).apply();
    }

    public boolean hasTokenChanged(String token, String group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{token, group}, this, changeQuickRedirect, false, 3247);
        if (proxy.isSupported) return (boolean) proxy.result;
        // The token argument is used as a key for getString, not compared directly: the result is
        // true when the string stored under that key differs from the group's latest token, and
        // false when neither is set because both default to "".
        return !getString(token).equals(getLatestUpdateToken(group));
    }


    private static String buildKey(String prefix, String group) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefix, group}, null, changeQuickRedirect, true, 3248);
        if (proxy.isSupported) return (String) proxy.result;
        // Example: group "news" gives "key_latest_update_token_news", while a null or "" group
        // gives the bare prefix.
        return TextUtils.isEmpty(group) ? prefix : prefix + "_" + group;
    }
}
