/*
 * Activity that hands BaseActivity a base context first passed through
 * LocaleHelper.changeContextLocale.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import com.melbevia.BaseActivity
import com.melbevia.LocaleHelper

/**
 * 打开网页 Activity
 */
class ByteWebActivity : BaseActivity() {
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.changeContextLocale(newBase))
    }
}
