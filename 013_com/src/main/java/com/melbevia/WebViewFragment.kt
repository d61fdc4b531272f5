/*
 * Hosts a web page inside an AgentWeb-managed WebView, with a title bar, a bottom bar of back,
 * forward, refresh and close buttons, and JavaScript bridge modules registered on the page.
 * onViewCreated builds the chrome client, wires the buttons and creates the WebView, then hands it
 * to initAgentWeb, which may extend the URL with SDK, device and user query parameters before
 * loading it. onResume registers the bridge modules against that same WebView and onDestroyView
 * unregisters them, so the webView field must be set before either runs. Orientation, keyboard and
 * nested-scroll callbacks show, hide or resize the title and bottom bars, and page visibility and
 * nav-bar visibility are sent to the page as JS events.
 */
package com.melbevia

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Configuration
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ttgame.framework.module.applog.AppLogContext
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.module.bridge.api.IBridgeService
import com.bytedance.ttgame.module.bridge.api.apppage.AppPageBridgeModule
import com.bytedance.ttgame.module.bridge.api.apppage.IPageController
import com.bytedance.ttgame.module.bridge.api.pagetop.AbsPageTopBridgeModule
import com.bytedance.ttgame.module.bridge.api.pagetop.IBridgePageTopCallback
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
 * Passed as itself to AppPageBridgeModule and to GChromeClient.setChromeListener; doClose,
 * openUrl, showNavBar, hideNavBar, onProgressChanged and updateTitle are the interface methods it
 * implements for them.
 */
class WebViewFragment : Fragment(), View.OnClickListener, IPageController,
    WebChromeListener {
    /**
     * Null until initAgentWeb runs from onViewCreated; the lifecycle hooks use safe calls, so they
     * do nothing before then.
     */
    private var agentWeb: AgentWeb? = null

    /**
     * lateinit: onActivityResult reads it, so it must be assigned in onViewCreated before any
     * activity result arrives, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var chromeClient: GChromeClient

    /**
     * The single WebView shared by AgentWeb, the bridge registrations and JsEventSender; it stays
     * null until onViewCreated, and the bridge and event code checks it before use.
     */
    private var webView: WebView? = null
    private var btnBack: ImageView? = null
    private var btnSecondBack: ImageView? = null
    private var btnForward: ImageView? = null

    /**
     * Bridge modules are created lazily on the first onResume and reused afterwards; onDestroyView
     * unregisters them but keeps the instances.
     */
    private var jsBridgeModule: PageStateBridgeModule? = null
    private var pageTopModule: AbsPageTopBridgeModule? = null
    private var appPageModule: AppPageBridgeModule? = null

    private var keyboardListenerHelper: KeyboardListenerHelper? = null
    /**
     * -1 matches no Configuration orientation value, so the first onConfigurationChanged call is
     * always treated as a rotation.
     */
    private var lastOrientation: Int = -1

    private val webViewClient = PageFinishedClient()

    private inner class PageFinishedClient : BaseWebViewClient() {

        // Runs after each page load to sync the back and forward buttons with the WebView history;
        // the == true comparison turns a null view into disabled buttons.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            btnBack?.isEnabled = view?.canGoBack() == true
            btnForward?.isEnabled = view?.canGoForward() == true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chromeClient = GChromeClient()
        // Activity results for the chooser come back through onActivityResult, which forwards them
        // to this presenter.
        chromeClient.chooseFilePresenter = WebFileChooser(activity)
        chromeClient.setChromeListener(this)

        btnBack = view.findViewById(R.id.btn_back)
        btnSecondBack = view.findViewById(R.id.btn_second_back)
        // The outer check only filters out a missing arguments bundle, because getBoolean yields
        // false for an absent key; openUrl sets this flag to true on the intent it starts.
        if (arguments?.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL) != null) {
            if (arguments?.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL)!!) {
                btnSecondBack?.visibility = View.VISIBLE
            }
        }
        btnForward = view.findViewById(R.id.btn_forward)

        view.findViewById<TextView>(R.id.tv_title)?.text = arguments?.getString(
            WebViewService.BYTE_TITLE
        )

        view.findViewById<ImageView>(R.id.btn_back)?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_second_back)?.setOnClickListener(this)
        // Back and forward start disabled; PageFinishedClient enables them once the history allows
        // it.
        view.findViewById<ImageView>(R.id.btn_back)?.isEnabled = false
        view.findViewById<ImageView>(R.id.btn_forward)?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_forward)?.isEnabled = false
        view.findViewById<ImageView>(R.id.btn_refresh)?.setOnClickListener(this)
        val btnClose = view.findViewById<TextView>(R.id.btn_close)
        btnClose?.setOnClickListener(this)
        val leftRightPadding = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val closeIcon = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val closeIconSize = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        // setCompoundDrawables uses the drawable's own bounds, and without setBounds the default
        // empty bounds would draw nothing.
        closeIcon.setBounds(0, 0, closeIconSize, closeIconSize)
        btnClose?.setCompoundDrawables(closeIcon, null, null, null)
        btnClose?.compoundDrawablePadding = leftRightPadding

        // Created here and passed to AgentWeb through setWebView, so the same instance receives
        // the JS interface delegate, the bridge registrations and the events.
        webView = NestedScrollAgentWebView(activity)
        JsBridgeManager.delegateJavaScriptInterface(webView!!)
        initAgentWeb(view)
        setupKeyboardListener()

        val config = resources.configuration
        // Starting in landscape collapses the title container to zero height;
        // onConfigurationChanged applies the same rule on later rotations.
        if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // hide appbar
            view.findViewById<AppBarLayout>(R.id.web_title_container)?.let { appbar ->
                appbar.layoutParams = appbar.layoutParams?.apply {
                    height = 0
                }
            }
        }

        ((view.findViewById<RelativeLayout>(R.id.web_bottom)!!.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomNavigationViewBehavior)
            .setNestScrollListener(object : BottomNavigationViewBehavior.NestScrollListener {
                // Called as the bottom bar's behavior moves it: translationY at or past its height
                // counts as fully hidden, and at or below zero as fully shown; positions in
                // between send nothing. For a 120 px bar, 120 sends visible=false, 0 sends
                // visible=true and 60 sends neither.
                override fun onNsetScroll(child: View, target: View?) {
                    if  (child.translationY >= child.height) {
                        notifyNavBarVisible(false, target as WebView)
                    } else if (child.translationY <= 0) {
                        notifyNavBarVisible(true, target as WebView)
                    }
                }
            })
    }

    /**
     * Sends {"visible": true|false} to the page as view.onNavBarVisible; JSON or send failures are
     * only printed.
     */
    private fun notifyNavBarVisible(visible: Boolean, view: WebView) {
        try {
            val memo = JSONObject()
            memo.put("visible", visible)
            JsEventSender.sendEvent("view.onNavBarVisible", memo, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupKeyboardListener() {
        // The helper watches the decor view starting from the current orientation;
        // onConfigurationChanged keeps its orientation updated and onDetach releases it.
        keyboardListenerHelper = KeyboardListenerHelper()
        keyboardListenerHelper?.addKeyBordListener(activity?.window?.decorView,
            activity?.resources?.configuration?.orientation, object : KeyBoardListener {
                // When the keyboard opens, both bars are set GONE in landscape and kept VISIBLE
                // otherwise; onKeyBordDown always restores both.
                override fun onKeyBordUp() {
                    Timber.d("keyboard up")
                    view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                        it.visibility = if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                    view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                        it.visibility = if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }

                override fun onKeyBordDown() {
                    Timber.d("keyboard down")
                    view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                        it.visibility = View.VISIBLE
                    }
                    view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                        it.visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun onDetach() {
        super.onDetach()
        keyboardListenerHelper?.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // The keyboard helper gets every orientation, including repeats of the current one.
        keyboardListenerHelper?.onConfigurationChanged(orientation)

        // Landscape collapses the app bar container to zero height, the same rule onViewCreated
        // applies at start.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // hide appbar
            view?.findViewById<AppBarLayout>(R.id.web_title_container)?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = 0
                }
            }
        } else {
            // recover
            view?.findViewById<AppBarLayout>(R.id.web_title_container)?.let {
                it.layoutParams = it.layoutParams?.apply {
                    // Portrait restores the container height from the title row's measured height,
                    // so the row must have been measured at least once for this to be non-zero.
                    height = view!!.findViewById<RelativeLayout>(R.id.web_title)!!.measuredHeight
                }
            }
        }

        // turn landscape or portrait, show bottom bar
        if (newConfig.orientation != lastOrientation) {
            // On a real orientation change the app bar is expanded without animation, the bottom
            // bar is moved back to translationY 0 and its behavior's reset() is called.
            view!!.findViewById<AppBarLayout>(R.id.web_title_container)!!.setExpanded(true, false)
            view!!.findViewById<RelativeLayout>(R.id.web_bottom)!!.let {
                it.translationY = 0f
                val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams)
                    .behavior as BottomNavigationViewBehavior
                behavior.reset()
            }
        }

        newConfig?.let {
            // Recorded after the comparison above, so the next call can tell a rotation from other
            // configuration changes that keep the orientation.
            lastOrientation = it.orientation
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        // AgentWeb is resumed here and paused in onPause, before super in both; the bridges are
        // registered again on every resume, using the same module instances.
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        registerJsBridges()

        // Sends view.onPageVisible here and view.onPageInvisible in onPause.
        notifyPageVisibility(true)
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()

        notifyPageVisibility(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the title callback that writes into tv_title, so the module no longer holds a
        // reference to this fragment after destroy.
        pageTopModule?.setBridgePageTopCallback(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards file-chooser results from the activity to the presenter set in onViewCreated.
        val fileChooser = chromeClient.chooseFilePresenter
        fileChooser?.dispatchActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initAgentWeb(view: View) {
        // If appendCommonParams throws, url keeps the raw argument; only pageUrl, the URL before
        // parameters are added, is logged.
        var url = arguments?.getString(WebViewService.BYTE_URL)
        try {
            val pageUrl = url
            url = appendCommonParams(url)
            Timber.tag("gsdk_webview").d(pageUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val webRoot = view.findViewById<CoordinatorLayout>(R.id.web_root)
        // Match-parent size with ScrollingViewBehavior places the web view below the AppBarLayout
        // and links its scrolling to the app bar.
        val params = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        params.setBehavior(AppBarLayout.ScrollingViewBehavior())
        // Index 1 adds the web view as the second child of web_root; the chain builds AgentWeb
        // around the prepared WebView, client, settings and chrome client with the default
        // progress indicator, then loads the possibly extended url at once.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(webRoot, 1, params)
            .useDefaultIndicator()
            .setWebView(webView)
            .setWebViewClient(webViewClient)
            .setAgentWebWebSettings(WebSettingsFactory.generateWebSettings())
            .setWebChromeClient(chromeClient)
            .closeWebViewClientHelper()
            .createAgentWeb()
            .ready()
            .go(url)
        // Both run after AgentWeb is created, so setMixedContentMode can reach the created
        // WebView's settings.
        enableWebDebugging()
        setMixedContentMode()
    }

    @TargetApi(19)
    private fun enableWebDebugging() {
        // Content debugging is turned on only for a debug SDK config on API 19 or later, the first
        // level where this static method exists.
        if (SdkCoreData.getInstance().config.mIsDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    @TargetApi(21)
    private fun setMixedContentMode() {
        // mixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    // Appends SDK, device and user parameters to URLs of trusted domains
    private fun appendCommonParams(url: String?): String? {
        // Parameters are added only when isSafeDomain returns true; otherwise, or if building them
        // throws, the URL comes back unchanged.
        if (ServiceManager.get().getService(IBridgeService::class.java).isSafeDomain(url)) {
            val params = HashMap<String, String?>()
            try {
                // Some lookups default to empty strings, but others may put null into the map, and
                // value.toString() later writes those as the text "null".
                params["from_source"] = arguments?.getString(WebViewService.BYTE_FROM_SOURCE) ?: ""
                // req_id is the current epoch time in milliseconds, so each load gets a new value.
                params["req_id"] = System.currentTimeMillis().toString()
                // openudid and open_id both carry the same unique id.
                params["openudid"] = GameSdkConfig.getUniqueId() ?: ""
                params["open_id"] = GameSdkConfig.getUniqueId() ?: ""
                params["platform"] = "0"
                params["version_name"] = AppInfoUtil.getAppVersionName(SdkCoreData.getInstance().appContext)
                params["language"] = Locale.getDefault().language
                params["device_id"] = DeviceRegisterManager.getDeviceId()
                params["iid"] = DeviceRegisterManager.getInstallId()
                params["device_platform"] = "android"
                params["access_token"] = GameSdkConfig.getAccessToken()
                // This inner try makes a failure in the OS, locale or channel lookups drop only
                // the keys not yet added in this block, while the outer parameters are still
                // appended.
                try {
                    var os = Build.VERSION.RELEASE
                    // Release strings longer than 10 characters are cut to their first 10; for
                    // example, a 14-character string keeps characters 0 to 9.
                    if (os != null && os.length > 10) {
                        os = os.substring(0, 10)
                    }
                    params["os_version"] = os!!
                    params["sdk_language"] = Locale.getDefault().language + "-" + Locale.getDefault().country
                    params["app_region"] = Locale.getDefault().country
                    params["channel_op"] = SdkCoreData.getInstance().config?.channelOp
                    var channel = ""
                    // Channel order: the PangoLink channel when an activity exists and the value
                    // is non-empty, otherwise the config's channel, or "bsdk" when the config is
                    // null.
                    if (activity != null) {
                        channel = AppLogContext.getInstance().getPangoLinkChannel(activity)
                    }
                    if (TextUtils.isEmpty(channel)) {
                        channel = if (SdkCoreData.getInstance().config == null) {
                            "bsdk"
                        } else {
                            SdkCoreData.getInstance().config.channel
                        }
                    }
                    params["channel"] = channel
                    params["device_type"] = Build.MODEL
                } catch (e: Exception) {
                }
                if (isI18nFlavor()) {
                    params["gsdk_version"] = "1.0.8.0"
                } else {
                    params["gsdk_version"] = "1.0.8.0"
                }
                // With no bsdkUserInfo, both user fields are null and end up as "null" in the
                // query.
                params["userid_b"] = WebViewService.bsdkUserInfo?.userId
                params["user_type"] = WebViewService.bsdkUserInfo?.userType
                params["aid"] = SdkCoreData.getInstance().config?.appId
                val builder = StringBuilder(url)
                if (builder.toString().indexOf('?') < 0) {
                    builder.append("?")
                } else {
                    builder.append("&")
                }
                // HashMap iteration order is not specified, so the order of parameters in the
                // query can vary.
                val pairs = ArrayList<Pair<String, String>>()
                val entrySet = params.entries
                for ((key, value) in entrySet) {
                    pairs.add(Pair(key, value.toString()))
                }
                // UrlEncoder.format joins the pairs with the UTF-8 charset name before they are
                // appended after the separator.
                builder.append(UrlEncoder.format(pairs, "UTF-8"))
                return builder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return url
    }

    override fun onClick(v: View) {
        // Each branch finds the clicked button by looking up its id again; back goes through
        // AgentWeb.back, while forward and refresh act on the WebView directly.
        if (v == view?.findViewById<ImageView>(R.id.btn_back)) {
            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            }
        } else if (v == view?.findViewById<ImageView>(R.id.btn_forward)) {
            if (agentWeb?.webCreator?.webView?.canGoForward() == true) {
                agentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v == view?.findViewById<ImageView>(R.id.btn_refresh)) {
            agentWeb?.webCreator?.webView?.reload()
        } else if (v == view?.findViewById<TextView>(R.id.btn_close)) {
            // Close destroys AgentWeb and calls ActivityHolder.clearActivity; the second back
            // button destroys AgentWeb and finishes only the hosting activity.
            agentWeb?.destroy()
            ActivityHolder.getInstance().clearActivity()
        } else if (v == view?.findViewById<ImageView>(R.id.btn_second_back)) {
            agentWeb?.destroy()
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Bridges are unregistered from the same WebView they were registered on in onResume,
        // before AgentWeb's lifecycle is destroyed.
        if (webView != null) {
            jsBridgeModule?.let {
                JsBridgeManager.unregisterJsBridgeWithWebView(it, webView!!)
            }
            pageTopModule?.let {
                JsBridgeManager.unregisterJsBridgeWithWebView(it, webView!!)
            }
            appPageModule?.let {
                JsBridgeManager.unregisterJsBridgeWithWebView(it, webView!!)
            }
        }
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    private fun registerJsBridges() {
        // Each module is built once and kept in a field, so registration and unregistration use
        // the same instance.
        if (jsBridgeModule == null) {
            jsBridgeModule = PageStateBridgeModule()
        }
        if (null != webView) {
            JsBridgeManager.registerJsBridgeWithWebView(jsBridgeModule!!, webView!!)
        }
        if (pageTopModule == null) {
            pageTopModule = DefaultPageTopModule()
            // The page-top module's title callback writes into tv_title; onDestroy clears it
            // again.
            pageTopModule?.setBridgePageTopCallback(object:IBridgePageTopCallback{
                override fun setTitle(title: String?) {
                    view?.findViewById<TextView>(R.id.tv_title)?.text = title
                }
            })
        }
        if (null != webView) {
            JsBridgeManager.registerJsBridgeWithWebView(pageTopModule!!, webView!!)
        }
        if (appPageModule == null) {
            // Receives this fragment as its constructor argument.
            appPageModule = AppPageBridgeModule(this)
        }
        if (null != webView) {
            JsBridgeManager.registerJsBridgeWithWebView(appPageModule!!, webView!!)
        }
    }

    override fun doClose(): Boolean {
        val activity = activity
        // Returns true only when this call finishes the activity; an activity that is already
        // finishing, or a detached fragment, returns false.
        if (activity != null) {
            val isFinishing = activity.isFinishing
            if (!isFinishing) {
                activity.finish()
            }
            return !isFinishing
        }
        return false
    }

    override fun openUrl(url: String?, title: String?) {
        // Starts a new ByteWebActivity with URL, title and the internal-bridge flag set to true,
        // the argument onViewCreated reads to show btn_second_back.
        val intent = Intent(activity, ByteWebActivity::class.java)
        intent.putExtra(WebViewService.BYTE_URL, url)
        intent.putExtra(WebViewService.BYTE_TITLE, title)
        intent.putExtra(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL, true)
        activity?.startActivity(intent)
    }

    override fun showNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
            // Showing sets translationY to 0, and hiding sets it to the bar's measured height, the
            // same bounds the scroll listener treats as fully shown and fully hidden.
            it.translationY = 0f
        }
    }

    override fun hideNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
            val height = it.measuredHeight
            view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
                it.translationY = height.toFloat()
            }
        }

    }

    /**
     * Load progress is not used by this fragment.
     */
    override fun onProgressChanged(newProgress: Int) {
    }

    override fun updateTitle(webView: WebView?, title: String?) {
        // Page titles reported by the chrome client replace the argument title set in
        // onViewCreated.
        view?.findViewById<TextView>(R.id.tv_title)?.text = title;
    }

    /**
     * Sends view.onPageVisible or view.onPageInvisible with {"code":"1"}; nothing is sent before
     * the WebView exists, and failures are swallowed.
     */
    protected fun notifyPageVisibility(visible: Boolean) {
        if (webView != null) {
            try {
                val memo = JSONObject()
                memo.put("code", "1")
                var eventName:String = if (visible) "view.onPageVisible" else "view.onPageInvisible"
                JsEventSender.sendEvent(eventName, memo, webView!!)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * The bundle supplies BYTE_URL, BYTE_TITLE, BYTE_FROM_SOURCE and
         * BYTE_OPEN_BRIDGE_INTERNAL, read in onViewCreated and appendCommonParams; a null bundle
         * leaves the URL and title null.
         */
        fun newInstance(arguments: Bundle?) : WebViewFragment {
            val fragment =
                WebViewFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
