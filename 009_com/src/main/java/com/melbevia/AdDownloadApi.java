/*
 * Declares a chainable contract for an ad's download button: each setter returns the API so calls
 * can be chained, onBind starts tracking and onUnbind(asId) detaches listeners, handleDownload
 * routes click events, and the remaining methods report binding and download state.
 */
package com.melbevia;

import android.content.Context;

public interface AdDownloadApi {

    AdDownloadApi setContext(Context context);

    /**
     * Listeners are keyed by asId, the same value later passed to onUnbind to remove one.
     */
    AdDownloadApi addStatusChangeListener(int asId, StatusChangeListener listener);
    /**
     * 传入FeedAd下载相关的必要数据
     */
    AdDownloadApi setDownloadModel(DownloadModel downloadModel);

    /**
     * 传入下载控制
     */
    AdDownloadApi setDownloadController(DownloadController downloadController);

    /**
     * 传入事件配置
     */
    AdDownloadApi setDownloadEventConfig(DownloadEventConfig eventConfig);

    /**
     * 需要下载时调用
     */
    void onBind();

    /**
     * 当不再进行下载时调用
     */
    boolean onUnbind(int asId);

    /**
     * 绑定点击事件，处理点击时的回调
     */
    void handleDownload(long adId, int downloadStatus);

    /**
     * 取消下载
     *
     */
    void cancelDownload(boolean deleteFile);

    //---------------------------------
    //  辅助状态判断
    //---------------------------------

    /**
     * 是否已绑定
     */
    boolean isBind();

    /**
     * 是否已经开始下载
     */
    boolean isDownloadStarted();

    /**
     * 获取当前正在下载或者上次下载的Ad id
     */
    long getDownloadAdId();

    long getLastWorkTime();

    /**
     * 是否支持推广组静默下载
     */
    boolean isSupportSilentDownload();

}
