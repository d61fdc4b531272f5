/*
 * Hosts a WebView in a fragment with a collapsible title bar, a bottom navigation bar, page
 * bridges and a file chooser. onViewCreated builds the UI, wraps the WebView in AgentWeb, and
 * loads the argument URL after appendCommonParams adds SDK and device parameters. The raw argument
 * URL then goes through handleUrl, which rejects local-file addresses and reads hide_title_bar,
 * hide_nav_bar and orientation from its query. titleBarEnabled, navBarEnabled and titleBarHeight
 * are shared by the keyboard, configuration and bridge callbacks, so bars that a page has hidden
 * stay hidden. Bridges are registered on every resume and unregistered in onDestroyView, and page
 * visibility is reported to the page as JavaScript events.
 */
package com.melbevia

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bytedance.ttgame.framework.module.applog.AppLogContext
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.module.webview.BottomNavigationViewBehavior
import com.bytedance.ttgame.module.webview.ByteWebActivity
import com.bytedance.ttgame.module.webview.GChromeClient
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.ss.android.deviceregister.DeviceRegisterManager
import game_sdk.packers.rocket_sdk.R
import java.util.Locale
import org.json.JSONObject
import timber.log.Timber

/**
 * Also serves as the chrome listener, the URL handler and the target of bridge actions, so pages
 * can drive its bars, title and orientation.
 */
class WebViewFragment : Fragment(), View.OnClickListener, BridgeActions,
    ChromeListener, UrlHandler {

    /**
     * Compared with the orientation string in setOrientation; any other non-empty value selects
     * sensor-driven rotation.
     */
    private val landscapeOrientation = "landscape" //横屏
    private val portraitOrientation = "portrait" // 竖屏
    /**
     * Query value "1" hides a bar and "0" shows it; an absent or different value leaves the bar as
     * it is.
     */
    private val hideValueTrue = "1"
    private val hideValueFalse = "0"
    /**
     * URLs containing this host get extra device fields, such as storage, carrier and battery, in
     * appendCommonParams.
     */
    private val csHost = "help.service.example"

    private var mAgentWeb: AgentWeb? = null
    private lateinit var chromeClient: GChromeClient
    private var webView: WebView? = null
    private var backButton: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var jsBridge: JsBridge? = null
    private var pageTopBridge: PageTopBridge? = null
    private var jsBridgeHandler: JsBridgeHandler? = null
    private var keyboardListener: KeyboardListener? = null
    /**
     * Starts at -1, which matches no real orientation, so the first onConfigurationChanged always
     * resets the toolbars.
     */
    private var lastOrientation = -1
    /**
     * Natural height of the title bar, measured once in onViewCreated, used to restore the bar
     * after its height has been set to 0.
     */
    private var titleBarHeight = 0

    /**
     * Cleared when a page hides a bar; the keyboard and configuration handlers then leave that bar
     * hidden.
     */
    private var titleBarEnabled = true
    private var navBarEnabled = true

    /**
     * After each page load, enables back and forward only when the WebView has history in that
     * direction.
     */
    private val webViewClient: BaseWebViewClient = object : BaseWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            backButton?.isEnabled = view?.canGoBack() ?: false
            forwardButton?.isEnabled = view?.canGoForward() ?: false
        }
    }

    companion object {
        /**
         * Arguments must carry WebViewService.BYTE_URL and may carry a title and the flag that
         * shows the second back button.
         */
        fun newInstance(bundle: Bundle?): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chromeClient = GChromeClient()
        // The presenter set here is the one onActivityResult later forwards chooser results to.
        chromeClient.setChooseFilePresenter(ChooseFilePresenterImpl(activity as Activity?))
        chromeClient.setChromeListener(this)
        // Sends this fragment's handleUrl to the client, so the same rejection and query rules can
        // apply beyond the first URL.
        webViewClient.setUrlHandler(this)

        backButton = view.findViewById<ImageView>(R.id.btn_back)
        secondBackButton = view.findViewById<ImageView>(R.id.btn_second_back)
       // Only pages opened through openUrl pass this flag, and only they show the button that
       // finishes the host activity.
       if( arguments?.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL) == true)
            {
           secondBackButton?.visibility = View.VISIBLE
         }

        forwardButton = view.findViewById<ImageView>(R.id.btn_forward)
        val title = arguments?.getString(WebViewService.BYTE_TITLE)
        view.findViewById<TextView>(R.id.tv_title)?.text = title
        view.findViewById<ImageView>(R.id.btn_back)?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_second_back)?.setOnClickListener(this)
        // Back and forward stay disabled until webViewClient.onPageFinished reports history.
        view.findViewById<ImageView>(R.id.btn_back)?.isEnabled = false
        view.findViewById<ImageView>(R.id.btn_forward)?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_forward)?.isEnabled = false
        view.findViewById<ImageView>(R.id.btn_refresh)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_close)?.setOnClickListener(this)
        ScreenUtil.isConcaveDevice(activity)
        adjustStatusBarHeight()
        val icon: Drawable = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val padding = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val size = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        // setCompoundDrawables draws with the bounds already set on the drawable, so they must be
        // set before the call.
        icon.setBounds(0, 0, size, size)
        view.findViewById<TextView>(R.id.btn_close)?.setCompoundDrawables(icon, null, null, null)
        view.findViewById<TextView>(R.id.btn_close)?.compoundDrawablePadding = padding
        // The WebView is created here, before initWebView, because AgentWeb is given this instance
        // rather than building its own.
        webView = NestedScrollAgentWebView(activity)
        // Runs on the new WebView before initWebView hands it to AgentWeb and the first URL is
        // loaded.
        JsBridgeRegistry.delegateJavaScriptInterface(webView!!)
        initWebView(view)
        setupKeyboardListener()
        //记录下标题占的高度，但是仅用于恢复逻辑
        view.findViewById<RelativeLayout>(R.id.web_title)?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // UNSPECIFIED specs give the bar's natural height, which enableTitleBar and
        // onConfigurationChanged use when restoring it.
        titleBarHeight = view.findViewById<RelativeLayout>(R.id.web_title)?.measuredHeight?: 0
        //判断屏幕方向,调整标题栏的布局
        val orientation = resources.configuration
        // Starting in landscape collapses the title bar to 0 height and goes full screen, the same
        // as onConfigurationChanged does on rotation.
        if (orientation != null && orientation.orientation== Configuration.ORIENTATION_LANDSCAPE){
            view.findViewById<RelativeLayout>(R.id.web_title)?.let {
                it.layoutParams = view.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams?.apply {
                    height = 0
                }
            }
            enableFullScreen()
        }
        val bottomLayout: RelativeLayout =
            view.findViewById(R.id.web_bottom)
        val params: CoordinatorLayout.LayoutParams = bottomLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior: BottomNavigationViewBehavior<*> =
            params.behavior as BottomNavigationViewBehavior<*>
        // The behavior moves the bottom bar as the page scrolls; its position tells the page
        // whether the bar is shown.
        behavior.setNestScrollListener(object : BottomNavigationViewBehavior.NestScrollListener {
            override fun onNsetScroll(view: View, contentView: View?) {

                // translationY at or beyond the bar height means fully pushed off screen; at 0 or
                // less it is fully shown, and any position in between sends nothing.
                if (view.translationY >= view.height) {
                    sendNavBarVisible(false, contentView as WebView)
                } else if (view.translationY <= 0) {
                    sendNavBarVisible(true, contentView as WebView)
                }
            }
        })

        loadWebEditor()
        // Uses the raw argument URL, not the one with appended parameters, to apply its bar and
        // orientation query flags.
        handleUrl(webView!!,arguments?.getString(WebViewService.BYTE_URL))
    }

    private fun adjustStatusBarHeight() {
        // Requires the fragment view to exist, so it may only be called from onViewCreated onward.
        val statusBarStub = view!!.findViewById<View>(R.id.status_bar_stub)
        val layoutParams = statusBarStub.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = ScreenUtil.getHeightForAppInfo(activity).toInt()
        statusBarStub.layoutParams = layoutParams
    }
    override fun handleUrl(view: WebView, url: String?) {
        // Rejected addresses go back in history if possible, otherwise close the web activities,
        // and then show a toast; accepted ones only adjust bars and orientation.
        val uri = Uri.parse(url)
        // 拒绝本地文件地址
        if (uri.isOpaque
            || (null != url && url.startsWith("/data/data"))
            || (null != url && url.startsWith("file:"))) {
            if (mAgentWeb?.webCreator?.webView?.canGoBack()==true) {
                mAgentWeb?.back()
            } else {
                WebActivityManager.getInstance().clearActivity()
            }
            Toast.makeText(
                activity, getString(R.string.gsdk_webview_invalid_url),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Example: a query of hide_title_bar=1&hide_nav_bar=0 hides the title bar and shows the
        // navigation bar, and an absent key changes nothing.
        if (hideValueTrue == uri.getQueryParameter("hide_title_bar")) {
            enableTitleBar(false)
        } else if (hideValueFalse == uri.getQueryParameter("hide_title_bar")) {
            enableTitleBar(true)
        }
        if (hideValueTrue == uri.getQueryParameter("hide_nav_bar")) {
            enableNavBar(false)
        } else if (hideValueFalse == uri.getQueryParameter("hide_nav_bar")) {
            enableNavBar(true)
        }
        setOrientation(uri.getQueryParameter("orientation"))
    }

    /**
     * Looks up the editor service by class name and calls init reflectively; if the class, service
     * or method is missing the error is logged and the page still loads.
     */
    private fun loadWebEditor() {
        //load web editor
        try {
            val clazz = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService")
            val iWebEditorService = ServiceManager.get().getService(clazz)
            val method = clazz.getDeclaredMethod("init", Context::class.java)
            method.invoke(iWebEditorService, activity)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    /**
     * Sends view.onNavBarVisible with a visible flag to the page; failures are only printed.
     */
    private fun sendNavBarVisible(visible: Boolean, view: WebView) {
        try {
            JSONObject().run {
                put("visible",visible)
                JsEventSender.sendEvent("view.onNavBarVisible", this,view)
            }
        } catch ( e:java.lang.Exception ) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is given the orientation at setup; onConfigurationChanged passes later
     * orientation changes to it.
     */
    private fun setupKeyboardListener(){
        keyboardListener = KeyboardListener().apply {
            addKeyBordListener(activity?.window?.decorView, activity?.resources?.configuration?.orientation, object :
                KeyboardCallback {
                override fun onKeyBordUp() {
                    Timber.d("keyboard up")
                    // With the keyboard up, enabled bars are hidden in landscape to leave room for
                    // input and shown in portrait; bars a page disabled are not touched.
                    if (titleBarEnabled){
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                            val orientation = activity?.resources?.configuration?.orientation
                            val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
                            it.visibility = if (landscape) View.GONE else View.VISIBLE
                        }
                    }
                    if (navBarEnabled){
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                            val orientation = activity?.resources?.configuration?.orientation
                            val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
                            it.visibility = if (landscape) View.GONE else View.VISIBLE
                        }
                    }
                }

                override fun onKeyBordDown() {
                    Timber.d("keyboard down")
                    // When the keyboard goes down, only bars that are still enabled are shown
                    // again.
                    if (titleBarEnabled){
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                    if (navBarEnabled) {
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }

    }
    //解绑keyboard listener
    override fun onDetach() {
        super.onDetach()
        // Releases the keyboard listener set up in onViewCreated.
        keyboardListener?.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The keyboard listener is told first, so it judges keyboard state against the new
        // orientation.
        keyboardListener?.onConfigurationChanged(newConfig?.orientation)
        // Landscape collapses the title bar and goes full screen; portrait leaves full screen and
        // restores the saved height only if the page has not hidden the title bar.
        if (newConfig!=null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                it.layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams?.apply {
                    height = 0
                }
            }
            enableFullScreen()
        }else{
            disableFullScreen()
            //恢复标题栏高度
            if (titleBarEnabled){
                view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                    it.layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams?.apply {
                        height = titleBarHeight
                    }
                }
            }
        }
        // 重置工具栏位置
        if (navBarEnabled && (newConfig==null||newConfig.orientation!=lastOrientation)) {
            val titleBarLayout = view!!.findViewById(R.id.web_title_container) as AppBarLayout
            titleBarLayout.setExpanded(true, false)
            val bottomLayout = view!!.findViewById(R.id.web_bottom) as RelativeLayout
            bottomLayout.translationY = 0f
            val params = bottomLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomNavigationViewBehavior<*>
            // Resets the scroll behavior's state so it starts tracking again from the bar's
            // resting position.
            behavior.reset()
        }
        // Updated only for a non-null configuration, so a null one keeps the previous value for
        // the next comparison.
        if (newConfig!=null) lastOrientation = newConfig!!.orientation
    }
    /**
     * 全屏显示界面
     * 如果屏幕存在刘海区域，允许内容延伸至刘海区域
     */
    private fun enableFullScreen() {
        // Returns silently when the fragment is not attached to an activity.
        val activity = activity ?: return
        val winParams = activity!!.window.attributes
        // Adds the full-screen flag while keeping the window's other flags.
        winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity!!.window.attributes = winParams

        ScreenUtil.setFullScreenWindowLayoutInDisplayCutout(activity!!.window)
        // 直接调用p28 api实现横屏显示可延伸至刘海区域
        if (Build.VERSION.SDK_INT >= 28) {
            val winAttry = activity!!.window.attributes
            winAttry.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity!!.window.attributes = winAttry
        }
    }

    private fun disableFullScreen() {
        // Clears only the full-screen flag; the cutout mode set in enableFullScreen is left as it
        // is.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        // AgentWeb is resumed before the fragment itself; bridges are then registered and the page
        // told it is visible.
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // Called on every resume; the bridge objects are created once and reused, and are
        // registered again with the same WebView.
        registerJsBridges()
        sendPageVisibleEvent(true)
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
        // The page gets view.onPageInvisible after the WebView is paused.
        sendPageVisibleEvent(false)

        //onPause时隐藏软键盘
        hideSoftKeyboard(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the title callback set in registerJsBridges.
        pageTopBridge?.setBridgePageTopCallback(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gives file-chooser results to the presenter set on chromeClient in onViewCreated.
        if (null != chromeClient && chromeClient.chooseFilePresenter != null) {
            chromeClient.chooseFilePresenter.dispatchActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(view: View) {
        // If appendCommonParams throws, the argument URL is loaded unchanged.
        var webUrl = arguments?.getString(WebViewService.BYTE_URL)
        try {
            webUrl = appendCommonParams(webUrl)
            // Only the part before '?' is logged, so appended values such as the access token are
            // not written to the log.
            Timber.tag("gsdk_webview").d(webUrl?.substringBefore('?'))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val webRoot = view.findViewById(R.id.web_root) as CoordinatorLayout
        // MATCH_PARENT in both directions with ScrollingViewBehavior, so the web content lays out
        // below the AppBarLayout and scrolls it.
        val rootParams = CoordinatorLayout.LayoutParams(-1, -1)
        rootParams.behavior = AppBarLayout.ScrollingViewBehavior()

        // The WebView is added to webRoot at child index 1, using the settings from
        // WebSettingsFactory and this fragment's webViewClient.
        val builder = AgentWeb.with(this)
            .setAgentWebParent(webRoot, 1, rootParams)
            .useDefaultIndicator()
            .setWebView(webView)
            .setWebViewClient(webViewClient)
            .setAgentWebWebSettings(WebSettingsFactory.generateWebSettings())

        // go loads the URL; setMixedContentMode then acts on the WebView that AgentWeb now holds.
        mAgentWeb = builder.setWebChromeClient(chromeClient)
            .closeWebViewClientHelper()
            .createAgentWeb()
            .ready()
            .go(webUrl)
        enableWebContentsDebugging()
        setMixedContentMode()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun enableWebContentsDebugging() {
        val sdkCoreData =
            SdkCoreData.getInstance()
        // Enabled only when the SDK config is in debug mode and the API level is KitKat or higher.
        if (sdkCoreData.config.mIsDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    //使用兼容模式加载混合内容
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private fun setMixedContentMode() {
        // Compatibility mode lets some insecure subresources load on secure pages; the setting
        // exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAgentWeb?.webCreator?.webView?.settings?.mixedContentMode =  WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Builds a parameter map, removes those keys from the query if present, then appends the new
     * values. URLs failing SafeDomain.isSafeDomain come back unchanged, and an exception returns
     * the URL as it was when the exception happened.
     */
    private fun appendCommonParams(webUrl: String?):String?{
        var webUrl = webUrl
        val isSafeUrl = SafeDomain.isSafeDomain(webUrl)
        if (!isSafeUrl) {
            return webUrl
        }
        val commonParams: MutableMap<String, Any?> = HashMap()
        try {
            val context: Context? = activity
            val fromSource =
                arguments?.getString(WebViewService.BYTE_FROM_SOURCE) ?: ""
            commonParams["from_source"] = fromSource
            // Current time in milliseconds, so each load gets a new request id.
            val reqID = System.currentTimeMillis().toString()
            commonParams["req_id"] = reqID
            val uid =
                GameSdkConfig.getUniqueId() ?: ""
            commonParams["openudid"] = uid
            val openId =
                GameSdkConfig.getUniqueId() ?: ""
            commonParams["open_id"] = openId
            commonParams["platform"] = "0"
            val sdkCoreData =
                SdkCoreData.getInstance()
            commonParams["version_name"] = AppInfoUtil.getAppVersionName(sdkCoreData.appContext)
            val language = Locale.getDefault().language
            commonParams["language"] = language
            val did = DeviceRegisterManager.getDeviceId()
            // Map values are added with "" + value, so a null such as an absent device id becomes
            // the text "null" in the URL.
            commonParams["device_id"] = did
            val iid = DeviceRegisterManager.getInstallId()
            commonParams["iid"] = iid
            commonParams["device_platform"] = "android"
            val token = GameSdkConfig.getAccessToken()
            commonParams["access_token"] = token
            // A failure inside this block drops only this block's remaining entries; the
            // parameters after it are still added.
            try {
                var os_version = android.os.Build.VERSION.RELEASE
                // Example: a 12-character release string is cut to its first 10 characters; 10 or
                // fewer are kept as they are.
                if (!TextUtils.isEmpty(os_version) && os_version.length > 10) {
                    os_version = os_version.substring(0, 10)
                }
                commonParams["os_version"] = os_version!!
                commonParams["sdk_language"] =
                    Locale.getDefault().language + "-" + Locale.getDefault().country
                commonParams["app_region"] = Locale.getDefault().country
                commonParams["channel_op"] =
                    SdkCoreData.getInstance().config?.channelOp
                var channel = ""
                if (context != null) {
                    channel = AppLogContext.getInstance().getPangoLinkChannel(context)
                }
                // Channel order: the link channel from the context, then config.channel_data, then
                // config.channel, and "bsdk" when there is no config.
                if (TextUtils.isEmpty(channel)) {
                    val config =
                        SdkCoreData.getInstance().config
                    channel = if (config == null) {
                        "bsdk"
                    } else {
                        config.channel_data ?: config.channel
                    }
                }
                commonParams["channel"] = channel
                commonParams["device_type"] = Build.MODEL
            } catch (e: java.lang.Exception) {
            }
            val gsdkVersion = if (isI18nFlavor()) "2.2.0" else "2.2.0"

            commonParams["gsdk_version"] = gsdkVersion
            commonParams["userid_b"] =
                WebViewService.bsdkUserInfo?.userId
            commonParams["user_type"] =
                WebViewService.bsdkUserInfo?.userType
            commonParams["aid"] =
                SdkCoreData.getInstance().config?.appId
            commonParams["os"] = "android"
            val statusBarHeight =
                ScreenUtil.getConcaveHeight(getContext()).toInt()
            commonParams["status_bar_height"] = statusBarHeight.toString()
            val isConcaveDevice =
                ScreenUtil.isConcaveDevice(getContext())
            commonParams["is_concave_screen"] = isConcaveDevice.toString()
            // Only URLs containing csHost get storage, carrier, network, root, battery and
            // system-language fields.
            if (null != webUrl && webUrl.contains(csHost)) {
                val cxt = getContext()
                commonParams["total_space"] =
                    DeviceInfoUtil.getRomTotalSize(cxt)
                commonParams["free_space"] =
                    DeviceInfoUtil.getRomAvailableSize(cxt)
                commonParams["carrier"] =
                    DeviceInfoUtil.getCarrier(cxt)
                commonParams["net"] =
                    DeviceInfoUtil.getNetworkType(cxt)
                commonParams["break_jail"] =
                    DeviceInfoUtil.isRooted().toString()
                commonParams["battery"] =
                    DeviceInfoUtil.getBattery(cxt).toString()
                commonParams["os_language"] =
                    DeviceInfoUtil.systemLanguage
            }

            /**
             * 这里先使用URI来取出特定的参数，再回填到URI中
             */
            var modified = java.lang.StringBuilder(webUrl)
            webUrl = modified.toString()
            // The separator is appended before any removal, so the last original parameter also
            // ends with '&' and can be matched by removeQueryParam.
            if (webUrl.indexOf('?') < 0) {
                modified.append("?")
            } else {
                modified.append("&")
            }
            val uri = Uri.parse(webUrl)
            val toAdd: MutableList<Pair<String, String>> =
                ArrayList<Pair<String, String>>()
            // HashMap order decides the order of the appended parameters, so it is unspecified.
            for ((key, value) in commonParams) {
                /**
                 * check is key already exists
                 */
                toAdd.add(Pair(key, "" + value))
                // Example: "page?req_id=5" becomes "page?req_id=5&"; the segment "req_id=5&" is
                // removed, leaving "page?", and the fresh req_id and the other parameters are then
                // appended.
                modified = removeQueryParam(uri, modified, key)
            }
            val appended =
                UrlParamsFormatter.format(toAdd, "UTF-8")
            modified.append(appended)
            webUrl = modified.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return webUrl
    }

    private fun removeQueryParam(
        uri: Uri, builder: java.lang.StringBuilder,
        queryKey: String?
    ): java.lang.StringBuilder {

        var builder = builder
        // Values come from the parsed original URI; for each one, the first "key=value&" found
        // past index 0 is removed from the builder.
        for (value in uri.getQueryParameters(queryKey)) {
            val segment = "$queryKey=$value&"
            val index = builder.indexOf(segment)
            if (index > 0) {
                builder = builder.removeRange(index, index + segment.length) as java.lang.StringBuilder
            }
        }
        return builder
    }

    /**
     * Loading progress is not used here; the default AgentWeb indicator shows it.
     */
    override fun onProgressChanged(newProgress: Int) {
    }


    override fun onClick(v: View) {
        // Views are matched by identity against the buttons looked up in the fragment view.
        if (v === view?.findViewById<ImageView>(R.id.btn_back)) {
            if (mAgentWeb?.webCreator?.webView?.canGoBack()==true) {
                mAgentWeb?.back()
            }
        } else if (v === view?.findViewById<ImageView>(R.id.btn_forward)) {
            if (mAgentWeb?.webCreator?.webView?.canGoForward()==true) {
                mAgentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v === view?.findViewById<ImageView>(R.id.btn_refresh)) {
            mAgentWeb?.webCreator?.webView?.reload()
        } else if (v === view?.findViewById<TextView>(R.id.btn_close)) {

            // Close clears the web activities, while the second back button finishes only the host
            // activity.
            WebActivityManager.getInstance().clearActivity()
        } else if (v === view?.findViewById<ImageView>(R.id.btn_second_back)) {
            getActivity()?.finish()
        }
    }

    override fun onDestroyView() {
        // Each bridge is unregistered from the WebView before AgentWeb is destroyed.
        webView?.let {
            jsBridge?.apply {
                JsBridgeRegistry.unregisterJsBridgeWithWebView(this, it)
            }
            pageTopBridge?.apply {
                JsBridgeRegistry.unregisterJsBridgeWithWebView(this, it)
            }
            jsBridgeHandler?.apply {
                JsBridgeRegistry.unregisterJsBridgeWithWebView(this, it)
            }
        }
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()

    }

    private fun registerJsBridges() {
        //注册JsBridge
        if (jsBridge == null) {
            // Bridges are created lazily, so repeated resumes reuse the same objects.
            jsBridge = JsBridge()
        }
        webView?.let {
            JsBridgeRegistry.registerJsBridgeWithWebView(jsBridge!!, it)
        }

        //注册页面顶部Bridge
        if (pageTopBridge == null) {
            pageTopBridge = BridgeCallback()
            // Pages can set the toolbar title through this bridge; the callback writes to tv_title
            // while the view exists.
            pageTopBridge?.setBridgePageTopCallback(object:PageTopCallback{
                override fun setTitle(title: String?) {
                    view?.findViewById<TextView>(R.id.tv_title)?.text = title
                }
            })
        }
        webView?.let {
            JsBridgeRegistry.registerJsBridgeWithWebView(pageTopBridge!!, it)
        }

        //注册BridgeHandler
        if (jsBridgeHandler == null) {
            jsBridgeHandler = JsBridgeHandler(this)
        }
        webView?.let {
            JsBridgeRegistry.registerJsBridgeWithWebView(jsBridgeHandler!!, it)
        }
    }

    /**
     * Returns true only if the activity was not already finishing, and false when the fragment is
     * detached; either way the activity is removed from WebActivityManager.
     */
    override fun doClose():Boolean {
        val activity: Activity? = getActivity()
        if (activity != null) {
            val finishing = activity.isFinishing
            WebActivityManager.getInstance().removeActivity(activity)
            return !finishing
        }
        return false
    }

    override fun openUrl(url: String?, title: String?) {
        val intent = Intent(activity,ByteWebActivity::class.java)
        intent.putExtra(WebViewService.BYTE_URL,url)
        intent.putExtra(WebViewService.BYTE_TITLE,title)
        // Makes the new page show the second back button, which finishes that activity.
        intent.putExtra(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL,true)
        getActivity()?.startActivity(intent)
    }

    override fun enableNavBar(enable: Boolean) {
        // Recorded before changing visibility, so the keyboard and configuration handlers respect
        // the choice; the fragment view must exist.
        navBarEnabled = enable
        // 显示或隐藏底部工具条
        val bottomLayout: RelativeLayout =
            view!!.findViewById(R.id.web_bottom)
        bottomLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    //设置标题栏可见性
    override fun enableTitleBar(enable: Boolean) {
        // A disabled bar gets 0 height instead of being hidden; an enabled one gets the height
        // measured in onViewCreated.
        titleBarEnabled = enable
        //调整上方标题栏的高度
        view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
            it.layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams?.apply {
                height = if (enable) titleBarHeight else 0
            }
        }
    }


    override fun setOrientation(orientation: String?) {
        // Null or empty leaves the requested orientation unchanged.
        if (orientation == null ||orientation.isEmpty()){
            return
        }
        //切换屏幕方向
        activity?.requestedOrientation = if (orientation == portraitOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else if (orientation == landscapeOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Hands the URL to the system with ACTION_VIEW, so another app opens it outside this WebView.
     */
    override fun openUrlByOutBrowser(url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val content_url = Uri.parse(url)
        intent.data = content_url
        startActivity(intent)
    }

    override fun showNavBar() {
        // Returns the bottom bar to its resting position, as the scroll behavior does when fully
        // shown.
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
            it.translationY = 0f
        }
    }

    override fun hideNavBar() {
        val bottomLayout: RelativeLayout? = view?.findViewById(R.id.web_bottom)
        if (bottomLayout != null) {
            // Shifting by the measured height moves the bar fully off screen, the same threshold
            // the nested-scroll listener treats as hidden.
            val height = bottomLayout.measuredHeight
            //用translation整体隐藏导航条
            view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                it.translationY = height.toFloat()
            }
        }
    }

    /**
     * Same reflective lookup as loadWebEditor; errors are logged and otherwise ignored.
     */
    override fun showWebEditor(url: String?) {
        try {
            val clazz = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService")
            val iWebEditorService = ServiceManager.get().getService(clazz)
            val method = clazz.getDeclaredMethod("showWebEditor", String::class.java)
            method.invoke(iWebEditorService, url)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    /**
     * Called by the chrome client, so a page's own title replaces the one from the arguments.
     */
    override fun updateTitle(webView: WebView?, title: String?) {
        view?.findViewById<TextView>(R.id.tv_title)?.text = (title)
    }


     /**
      * Sends view.onPageVisible or view.onPageInvisible with code "1"; nothing is sent before the
      * WebView exists, and errors are ignored.
      */
     protected fun sendPageVisibleEvent(visible:Boolean) {
        webView?.apply {
            try {
                JSONObject().run {
                    put("code", "1")
                    JsEventSender.sendEvent(if (visible) "view.onPageVisible" else "view.onPageInvisible", this, this@apply)
                }
            } catch ( e:Exception) { }
        }
    }

    private fun hideSoftKeyboard(activity: Activity?) {
        if (activity == null){
            return
        }
        // Only acts when some view in the activity has focus; the fragment's window token is used
        // to hide the keyboard.
        val view = activity.currentFocus
        if (view != null) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(getView()?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
