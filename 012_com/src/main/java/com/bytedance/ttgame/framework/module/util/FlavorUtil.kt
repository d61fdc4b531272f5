/*
 * Reports whether the build flavor belongs to the cn or i18n family by checking the flavor name's
 * prefix, unless a hot-patch redirect answers first.
 */
package com.bytedance.ttgame.framework.module.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun isCnFlavor(): Boolean {
    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 4232)
    if (result.isSupported) {
        return result.result as Boolean
    }
    // A flavor that starts with neither prefix makes both functions return false, so neither
    // result is simply the negation of the other.
    return BuildConfig.FLAVOR.startsWith("cn")
}

fun isI18nFlavor(): Boolean {
    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 4233)
    if (result.isSupported) {
        return result.result as Boolean
    }
    return BuildConfig.FLAVOR.startsWith("i18n")
}
