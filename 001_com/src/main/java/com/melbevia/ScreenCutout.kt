/*
 * Computes the screen cutout (notch) rectangles for a window. Above API 28 it returns the platform
 * DisplayCutout bounding rects of an Activity. Otherwise it picks a vendor branch by
 * Build.MANUFACTURER, asks whether a notch exists, reads a two-element size and turns it into one
 * edge rectangle for landscape rotations. hasHuaweiNotch, getHuaweiNotchSize and the two
 * system-property readers catch exceptions and fall back to false, an empty array, 0 or an empty
 * string. Every function first asks PatchProxy and returns the proxy's result if the call is
 * supported.
 */
package com.melbevia

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import timber.log.Timber

/**
 * This one field is shared by every function in the file; their proxy calls pass a null receiver
 * and true to mark a static call.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun getCutoutRects(context: Context,windowManager: WindowManager): List<Rect> {
    val result = PatchProxy.proxy(arrayOf(context, windowManager), null, changeQuickRedirect, true, 4810)
    if (result.isSupported) {
        return (result.result as List<Rect>)
    }
    // Both values are computed before the version check, although only the vendor branches use
    // them.
    val screenSize = getScreenSize(context, windowManager)
    val rectList = mutableListOf<Rect>()
    val displayRotation = getDisplayRotation(windowManager)

    // API 28 itself takes the vendor branches because the check is strictly greater than 28.
    if (Build.VERSION.SDK_INT > 28) {
        // If the context is not an activity, or the insets or the cutout are null, an empty list
        // is returned.
        return (context as? Activity)?.window?.decorView?.rootWindowInsets?.
                displayCutout?.boundingRects ?: mutableListOf<Rect>()
    } else if (isManufacturer("huawei")) {
        // At most one vendor branch runs; a manufacturer matching none of them, or a device
        // reporting no notch, gets an empty list.
        if (hasHuaweiNotch(context)) {
            val huaweiNotchSizeArr = getHuaweiNotchSize(context)
            addCutoutRect(displayRotation, screenSize, huaweiNotchSizeArr, rectList)
        }
    } else if (isManufacturer("xiaomi")) {
        if (hasXiaomiNotch()) {
            val resourceNotchSizeArr = getResourceNotchSize(context)
            addCutoutRect(displayRotation, screenSize, resourceNotchSizeArr, rectList)
        }
    } else if (isManufacturer("oppo")) {
        if (hasOppoNotch(context)) {
            val mOppoNotchSizeArr = getOppoNotchSize()
            Timber.tag("sizetest").d(mOppoNotchSizeArr.toString())
            addCutoutRect(displayRotation, screenSize, mOppoNotchSizeArr, rectList)
        }
    }
    return rectList

}

// Adds the notch area for landscape rotations (1 and 3); other rotations add nothing.
private fun addCutoutRect(rotation: Int, screenSize: Point, notchSize: IntArray, rects: MutableList<Rect>) {
    if (PatchProxy.proxy(arrayOf(Integer.valueOf(rotation), screenSize, notchSize, rects), null, changeQuickRedirect, true, 4811).isSupported) {
        return
    }
    // Rotations 1 and 3 are Surface.ROTATION_90 and ROTATION_270. notchSize[0] is the span along y
    // centred on screenSize.y / 2, and notchSize[1] is the depth from the edge. For a 2340x1080
    // screen and [560, 80], rotation 1 gives Rect(0, 260, 80, 820) and rotation 3 gives Rect(2260,
    // 260, 2340, 820).
    if (1 == rotation) {
        rects.add(Rect(0, screenSize.y / 2 - notchSize[0] / 2, notchSize[1], screenSize.y / 2 + notchSize[0] / 2))
    } else if (3 == rotation) {
        rects.add(Rect(screenSize.x - notchSize[1], screenSize.y / 2 - notchSize[0] / 2, screenSize.x, screenSize.y / 2 + notchSize[0] / 2))
    }
}

fun getScreenSize(context: Context,windowManager: WindowManager): Point {
    val result = PatchProxy.proxy(arrayOf(context, windowManager), null, changeQuickRedirect, true, 4812)
    if (result.isSupported) {
        return (result.result as Point)
    }
    val point = Point()
    // An Activity's decor view size is preferred; a zero width or height falls back to the display
    // size.
    if (context is Activity) {
        val frameWidth = context.window.decorView.width
        val frameHeight = context.window.decorView.height
        if (frameWidth == 0 || frameHeight == 0) {
            windowManager.defaultDisplay?.getSize(point)
        } else {
            point.x = frameWidth
            point.y = frameHeight
        }
    } else {
        windowManager.defaultDisplay?.getSize(point)
    }
    return point
}

fun getDisplayRotation(windowManager: WindowManager): Int {
    val result = PatchProxy.proxy(arrayOf(windowManager), null, changeQuickRedirect, true, 4813)
    if (result.isSupported) {
        return (result.result as Int)
    }
    // The result is one of the Surface.ROTATION_* values, 0 to 3, and addCutoutRect acts only on 1
    // and 3.
    val defaultDisplay = windowManager.defaultDisplay
    return defaultDisplay.rotation
}


fun hasHuaweiNotch(context: Context): Boolean {
    val result = PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 4814)
    if (result.isSupported) {
        return (result.result as Boolean)
    }
    try {
        // The vendor class is reached by reflection and its static method is invoked with the
        // class as receiver. A missing class or method, or any other exception, yields false.
        val loadClass = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        return loadClass.getMethod("hasNotchInScreen").invoke(loadClass) as Boolean
    } catch (e: Exception) {
        return false
    }

}

fun getHuaweiNotchSize(context: Context): IntArray {
    val result = PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 4815)
    if (result.isSupported) {
        return (result.result as IntArray)
    }
    // Stays empty if loading, invoking or casting fails, because both catches discard the error.
    var notchSize = intArrayOf()
    try {
        val loadClass = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        notchSize = loadClass.getMethod("getNotchSize").invoke(loadClass) as IntArray
    } catch (e: Exception) {
    } catch (e: Throwable) {
    }
    return notchSize
}

fun hasXiaomiNotch(): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4816)
    if (result.isSupported) {
        return (result.result as Boolean)
    }
    // True only when the property reads exactly 1; a missing property or a reflection failure
    // gives 0.
    return getSystemPropertyInt("ro.miui.notch") == 1
}

fun getResourceNotchSize(context: Context): IntArray {
    val result = PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 4817)
    if (result.isSupported) {
        return (result.result as IntArray)
    }
    // Index 0 holds notch_width and index 1 notch_height, matching addCutoutRect's span-then-depth
    // order. A resource id of 0 means the resource was not found, and that entry stays 0.
    val notchSize = intArrayOf(0, 0)
    val heightResourceId = context.resources.getIdentifier("notch_height", "dimen", "android")
    if (heightResourceId > 0) {
        notchSize[1] = context.resources.getDimensionPixelSize(heightResourceId)
    }
    val widthResourceId = context.resources.getIdentifier("notch_width", "dimen", "android")
    if (widthResourceId > 0) {
        notchSize[0] = context.resources.getDimensionPixelSize(widthResourceId)
    }
    return notchSize
}

fun hasOppoNotch(context: Context): Boolean {
    val result = PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 4818)
    if (result.isSupported) {
        return (result.result as Boolean)
    }
    return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
}

fun getOppoNotchSize(): IntArray {
    val result = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4819)
    if (result.isSupported) {
        return (result.result as IntArray)
    }
    // The text is split at the colon into two comma pairs, and the result is the second pair minus
    // the first. For example, "10,0:90,30" gives [80, 30].
    val sizeStrs = getSystemProperty("ro.oppo.screen.heteromorphism").split(":")
    val mmWidthSize = sizeStrs[0].split(",")
    val mmMeasureSize = sizeStrs[1].split(",")
    val xSize = Integer.parseInt(mmMeasureSize[0]) - Integer.parseInt(mmWidthSize[0])
    val ySize = Integer.parseInt(mmMeasureSize[1]) - Integer.parseInt(mmWidthSize[1])
    return intArrayOf(xSize, ySize)
}

fun getSystemPropertyInt(key: String): Int {
    val result = PatchProxy.proxy(arrayOf(key), null, changeQuickRedirect, true, 4820)
    if (result.isSupported) {
        return (result.result as Int)
    }
    try {
        // Reflection reaches the static SystemProperties.getInt(key, default) with a default of 0.
        // The class object passed as receiver is ignored for a static call.
        val systemProperties = Class.forName("android.os.SystemProperties")
        val method = systemProperties.getMethod("getInt", String::class.java, Integer.TYPE)
        val ret = method.invoke(systemProperties, key, 0) as Int
        return ret
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

fun getSystemProperty(key: String): String {
    val result = PatchProxy.proxy(arrayOf(key), null, changeQuickRedirect, true, 4821)
    if (result.isSupported) {
        return (result.result as String)
    }
    try {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val method = systemProperties.getMethod("get", String::class.java, String::class.java)
        // Same reflective pattern as getSystemPropertyInt, calling get(key, default) with an
        // empty-string default.
        val ret = method.invoke(systemProperties, key, "") as String
        return ret
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

fun isManufacturer(name: String): Boolean {
    val result = PatchProxy.proxy(arrayOf(name), null, changeQuickRedirect, true, 4822)
    if (result.isSupported) {
        return (result.result as Boolean)
    }
    // The comparison ignores case, so "huawei" matches "HUAWEI".
    return name.equals(Build.MANUFACTURER, ignoreCase = true)
}
