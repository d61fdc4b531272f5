/*
 * An immutable value that pairs a menu type with a drawable resource id and a display name.
 */
package com.melbevia

import android.support.annotation.DrawableRes

data class FloatingMenuItem(val itemType:FloatingMenuType, @DrawableRes val imgResId:Int, val menuName: String)
