/*
 * Reads and clears the system clipboard's primary clip, looking up ClipboardManager from the given
 * context on each call. Either method body is skipped when PatchProxy reports the call as
 * supported.
 */
package com.melbevia

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClipboardHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getClipboardText(context : Context) : String{
        val result = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 5183)
        if (result.isSupported) {
           return result.result as String
        }

        // Stays empty when there is no clip, the clip has no items, or anything below throws,
        // because the catch discards the error. Only the first item's text is read.
        var clipboardText = ""
        try{
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboardManager.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                clipboardText = clipData.getItemAt(0).text.toString()
            }
        }catch (e:Exception){

        }

        return clipboardText
    }

    fun clear(context: Context){
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 5184).isSupported) {
            return
        }

        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the primary clip with an empty plain-text clip instead of removing it.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("",""))
    }
}
