/*
 * Decides whether a URL's host is on the bridge whitelist. The list is sWhiteList when that is
 * set, or otherwise the one CacheStore holds under BRIDGE_WHITE_LIST. Each non-null entry is
 * tested by isHostMatch, and a missing list, a missing host or any exception gives false.
 */
package com.bytedance.melbevia.module.bridge.api.utils;

import android.net.Uri;

import com.bytedance.melbevia.sdk.module.core.internal.SdkCoreData;
import com.melbevia.CacheStore;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import timber.log.Timber;

public class DomainUtil {

    public final static String BRIDGE_WHITE_LIST = "bridge_white_list";
    /**
     * When non-null this replaces the cached list, and its entries are logged on every check.
     */
    public static List<String> sWhiteList;

    public static boolean isSafeChannel(String channel) {
        return true;
    }

    public static boolean isSafeDomain(String url) {
        try {
            List<String> defaultWhiteList;
            if (null != sWhiteList) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < sWhiteList.size(); i++) {
                    stringBuilder.append(sWhiteList.get(i));
                }
                Timber.tag("gsdk_webview").d("getWhitelist is" + stringBuilder.toString());
                defaultWhiteList = sWhiteList;
            } else {
                defaultWhiteList = CacheStore.getList(BRIDGE_WHITE_LIST, SdkCoreData.getInstance().getAppContext());
            }
            if(null == defaultWhiteList){
                return false;
            }

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if(host == null){
                return false;
            }
            for(int i=0;i<defaultWhiteList.size();i++){
                if(null != defaultWhiteList.get(i)){
                    if(isHostMatch(host, defaultWhiteList.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }catch(Exception e){
            return false;
        }
    }

    /**
     * Plain entries match the host exactly or as a parent domain: entry "b.c" matches "b.c" and
     * "a.b.c" but not "xb.c", because the suffix includes the dot. Other entries are treated as
     * regexes that must match the whole host.
     */
    private static boolean isHostMatch(String host, String entry) {
        String h = host.toLowerCase(Locale.ROOT);
        String e = entry.trim().toLowerCase(Locale.ROOT);
        if (e.isEmpty()) {
            return false;
        }
        if (h.equals(e) || h.endsWith("." + e)) {
            return true;
        }
        // An entry made only of letters, digits, dots and hyphens is a plain domain, so failing
        // the checks above is final.
        if (e.matches("[a-z0-9.-]+")) {
            return false;
        }
        try {
            // Compiles the trimmed entry, not the lowercased copy, relying on CASE_INSENSITIVE; an
            // invalid pattern is caught and counts as no match.
            return Pattern.compile(entry.trim(), Pattern.CASE_INSENSITIVE).matcher(host).matches();
        } catch (Exception ex) {
            return false;
        }
    }

}
