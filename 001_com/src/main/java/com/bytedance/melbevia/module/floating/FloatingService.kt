/*
 * Shows and hides the floating view by delegating to the single FloatingManagerHolder instance;
 * the class is open so subclasses can override either call.
 */
package com.bytedance.melbevia.module.floating

import android.content.Context
import com.bytedance.ttgame.module.floating.api.IFloatingService
import com.melbevia.FloatingManagerHolder

open class FloatingService : IFloatingService {

    override fun showFloatingView(context: Context) {
        FloatingManagerHolder.getInstance().show(context)
    }

    override fun hideFloatingView(context: Context) {
        FloatingManagerHolder.getInstance().hide(context)
    }
}
