/*
 * Two null-tolerant string checks, with isHttpUrl built on isEmpty.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断字符串是否为空
     * @param string 对应的String
     * @return 如果是则返回true, 否则返回false
     */
    public static boolean isEmpty(String string) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 3780);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Only null and zero length count as empty; a single space returns false.
        return null == string || 0 == string.length();
    }

    /**
     * 判断字符串是否为http开头的
     * @param url 字符串
     * @return 以http://或https://开头时返回true, 否则返回false
     */
    public static boolean isHttpUrl(String url) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3781);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Null or empty input returns false before startsWith could throw on null.
        if (isEmpty(url)) {
            return false;
        }

        return url.startsWith("http://") || url.startsWith("https://");
    }

}
