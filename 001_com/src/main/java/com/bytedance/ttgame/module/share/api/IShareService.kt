package com.bytedance.ttgame.module.share.api

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.IService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel

/**
 * 分享服务
 */
interface IShareService : IService {
    /**
     * Shares the model's content to its share type; the outcome goes to the model's event callback.
     */
    fun share(activity: Activity, shareModel: TTShareModel)
}
