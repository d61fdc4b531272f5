package com.bytedance.ttgame.module.webview.api

import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.framework.module.spi.IService

/**
 * 网页服务
 */
interface IWebViewService : IService {
    /**
     * 初始化 JS bridge
     */
    fun initBridge()

    /**
     * 打开webview
     *
     * @param context 上下文
     * @param title 设置标题
     * @param url 地址
     */
    fun showWebView(context: Context?, title: String?, url: String?)

    /**
     * 打开webview
     *
     * @param context 上下文
     * @param title 设置标题
     * @param url 地址
     * @param bundle 参数
     */
    fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?)
}
