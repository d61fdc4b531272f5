/*
 * Caches view lookups by id in a map created on first use, so findViewById runs once per found id
 * until clearFindViewByIdCache empties the map; a cached null counts as a miss and is looked up
 * again.
 */
package com.bytedance.ttgame.module.webview

import android.view.View
import com.melbevia.BaseWebActivity

class ByteWebActivity : BaseWebActivity() {
    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedViewById(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
