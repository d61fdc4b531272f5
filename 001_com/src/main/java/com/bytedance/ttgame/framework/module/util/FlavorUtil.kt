/*
 * Both checks test the literal "cn", so cn is true and i18n is false.
 */
package com.bytedance.ttgame.framework.module.util

fun isCnFlavor(): Boolean = "cn".startsWith("cn")

fun isI18nFlavor(): Boolean = "cn".startsWith("i18n")
