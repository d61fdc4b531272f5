package com.bytedance.ttgame.module.share.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.entity.TTShareResult

/**
 * Shares through the system share sheet: the model's title, text and URLs go out as plain text.
 * The outcome is told as soon as the sheet opens (10000) or fails to open.
 */
class ShareService : IShareService {

    override fun share(activity: Activity, shareModel: TTShareModel) {
        val text = listOfNotNull(
            shareModel.title, shareModel.text, shareModel.linkUrl,
            if (shareModel.isOnlyShareImage) shareModel.imageUrl else null,
            if (shareModel.isOnlyShareVideo) shareModel.videoUrl else null
        ).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, shareModel.title)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        val result = try {
            activity.startActivity(Intent.createChooser(intent, shareModel.title))
            TTShareResult(SUCCESS, "success")
        } catch (e: ActivityNotFoundException) {
            TTShareResult(FAILURE, e.message)
        }
        shareModel.eventCallBack?.onShareResultEvent(result)
    }

    companion object {
        private const val SUCCESS = 10000
        private const val FAILURE = -1
    }
}
