package com.bytedance.ttgame.module.webview;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.ChooseFilePresenter;
import com.melbevia.ChromeListener;

import timber.log.Timber;

public class GChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChromeListener mChromeListener;

    private ChooseFilePresenter mChooseFilePresenter;

    public void setChooseFilePresenter(ChooseFilePresenter chooseFilePresenter) {
        mChooseFilePresenter = chooseFilePresenter;
    }

    public void setChromeListener(ChromeListener chromeListener) {
        this.mChromeListener = chromeListener;
    }

    public ChooseFilePresenter getChooseFilePresenter() {
        return mChooseFilePresenter;
    }

    /**
     * Receives the page title and forwards it to the chrome listener.
     *
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // As in every proxied method here, PatchProxy is asked first. When it reports isSupported,
        // its replacement has handled the call and the body is skipped.
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 4663).isSupported) {
            return;
        }
        super.onReceivedTitle(view, title);
        if (null != mChromeListener)
            mChromeListener.onReceivedTitle(view, title);
        Timber.tag("gsdk_webview").d(title);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, callback, fileChooserParams}, this,
                changeQuickRedirect, false, 4664);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // true is returned only after the callback has been handed to the presenter. false,
        // returned when no presenter exists, tells the WebView this client will not answer the
        // callback.
        if (mChooseFilePresenter != null) {
            // getAcceptTypes belongs to FileChooserParams, which needs Lollipop, hence the SDK
            // guard. Below it, or with null params or types, the generic chooser is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                String[] types = fileChooserParams.getAcceptTypes();
                for (String type : types) {
                    if (!TextUtils.isEmpty(type) && type.contains("video")) {
                        mChooseFilePresenter.chooseVideos(callback);
                        return true;
                    }
                }
            }
            mChooseFilePresenter.chooseFiles(callback, "*/*", null);
            return true;
        } else  {
            return false;
        }
    }

    public void openFileChooser(ValueCallback<Uri> uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 4665).isSupported) {
            return;
        }

        // These overloads take a single-Uri callback and return nothing. Without a presenter, the
        // callback is not invoked here.
        if (mChooseFilePresenter != null) {
            mChooseFilePresenter.chooseFile(uri, "*/*", null);
        }
    }

    public void openFileChooser(ValueCallback uri, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uri, acceptType}, this, changeQuickRedirect, false, 4666).isSupported) {
            return;
        }

        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.chooseVideo(uri);
            } else {
                mChooseFilePresenter.chooseFile(uri, "*/*", null);
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri> uri, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uri, acceptType, capture}, this, changeQuickRedirect, false, 4667).isSupported) {
            return;
        }

        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.chooseVideo(uri);
            } else {
                // Only this overload forwards capture; the other two pass null.
                mChooseFilePresenter.chooseFile(uri, "*/*", capture);
            }
        }
    }
}
