/*
 * Decides whether a URL's host is on the bridge whitelist. The list comes from the static
 * sWhiteList when that is set, and otherwise from CacheStore under BRIDGE_WHITE_LIST using the SDK
 * app context. Each non-null entry matches if it equals the host or is a parent domain of it,
 * ignoring case. An entry that also holds other characters is tried as a regex that must match the
 * whole host. Any exception yields false.
 */
package com.bytedance.ttgame.module.bridge.api.utils;

import android.net.Uri;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.melbevia.CacheStore;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class DomainUtil {

    /**
     * domain config list (white List)
     */
    public static final String BRIDGE_WHITE_LIST = "bridge_white_list";
    /**
     * Public and mutable; when non-null it replaces the cached list outright, so an empty list
     * rejects every URL.
     */
    public static List<String> sWhiteList;

    public static boolean isSafeDomain(String url) {

        try {
            List<String> whiteList;
            if (null != sWhiteList) {
                // Entries are joined with no separator, and only for the debug log line.
                StringBuilder whiteLists = new StringBuilder();
                for (int i = 0; i < sWhiteList.size(); i++) {
                    whiteLists.append(sWhiteList.get(i));
                }
                Timber.tag("gsdk_webview").d("getWhitelist is" + whiteLists.toString(), new Object[0]);
                whiteList = sWhiteList;
            } else {
                whiteList = CacheStore.getList(BRIDGE_WHITE_LIST, SdkCoreData.getInstance().getAppContext());
            }

            if (null == whiteList) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // URLs with no host, such as relative paths, are rejected.
            if(host == null) {
                return false;
            }
            for (int i = 0; i < whiteList.size(); i++) {
                if (null != whiteList.get(i)) {
                    String reg = whiteList.get(i);
                    // For entry example.com, host api.example.com passes through isSubdomainOf,
                    // while notexample.com fails because the suffix checked is .example.com.
                    if (host.equalsIgnoreCase(reg) || isSubdomainOf(host, reg)) {
                        return true;
                    }
                    // A plain host name is matched only as itself or a parent domain, so its dots
                    // are not read as regex wildcards.
                    if (reg.matches("[A-Za-z0-9.-]+")) {
                        continue;
                    }
                    // Patterns are compiled on every call. An invalid one throws, and the outer
                    // catch then returns false for the whole URL without trying later entries.
                    Pattern pattern = Pattern.compile(reg);
                    Matcher matcher = pattern.matcher(host);
                    if (matcher.matches()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public static boolean isSafeChannel(String channelName) {
        return true;
    }

    /**
     * Adds a leading dot when it is missing, so only whole labels match. An exact host match is
     * left to the caller's equalsIgnoreCase. An empty entry is rejected before it can become a
     * bare dot suffix.
     */
    private static boolean isSubdomainOf(String host, String domain) {
        if (domain.isEmpty()) {
            return false;
        }
        String suffix = domain.startsWith(".") ? domain : "." + domain;
        return host.toLowerCase().endsWith(suffix.toLowerCase());
    }


}
