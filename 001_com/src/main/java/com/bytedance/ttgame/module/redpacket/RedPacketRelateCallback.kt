/*
 * Clears the clipboard once the relation request succeeds: a non-null body with code 0, plus a
 * non-null app context, is required. This keeps the same copied code from being sent again on the
 * next foreground check.
 */
package com.bytedance.ttgame.module.redpacket

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.module.redpacket.pojo.RedPackageResponse
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.melbevia.ClipboardHelper

class RedPacketRelateCallback : Callback<RedPackageResponse> {
    override fun onResponse(
        call: Call<RedPackageResponse>,
        response: SsResponse<RedPackageResponse>?
    ) {
        if (response != null) {
            val body = response.body()
            if (body != null && body.code == 0) {
                if (SdkCoreData.getInstance().appContext != null) {
                    ClipboardHelper.clear(SdkCoreData.getInstance().appContext)
                }
            }
        }
    }

    /**
     * Failures, null responses and non-zero codes leave the clipboard as it is, so the code can be
     * read again on the next foreground entry.
     */
    override fun onFailure(call: Call<RedPackageResponse>, t: Throwable) {
    }
}
