package com.bytedance.ttgame.module.webview;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.melbevia.FileChooseHandler;
import com.melbevia.WebChromeListener;

import timber.log.Timber;

public class GChromeClient extends WebChromeClient {
    private FileChooseHandler mChooseFilePresenter;

    private WebChromeListener mChromeListener;

    public GChromeClient() {
        super();
    }

    public void setChooseFilePresenter(FileChooseHandler chooseFilePresenter) {
        mChooseFilePresenter = chooseFilePresenter;
    }

    public void setChromeListener(WebChromeListener chromeListener) {
        this.mChromeListener = chromeListener;
    }

    public FileChooseHandler getChooseFilePresenter() {
        return mChooseFilePresenter;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (null != mChromeListener) {
            mChromeListener.updateTitle(view, title);
        }

        // Logs every received title under the gsdk_webview tag, whether or not a listener is set.
        Timber.tag("gsdk_webview").d(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webview,
                                     ValueCallback<Uri[]> filePathCallback,
                                     android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        if (mChooseFilePresenter != null) {
            if (Build.VERSION.SDK_INT >= 21 && fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                for (String acceptable : fileChooserParams.getAcceptTypes()) {
                    if (!TextUtils.isEmpty(acceptable) && acceptable.contains("video")) {
                        mChooseFilePresenter.showRecordVideo(filePathCallback);
                        return true;
                    }
                }
            }
            mChooseFilePresenter.showFileChoose(filePathCallback, "*/*", null);
            return true;
        }
        // Returning false tells the WebView the request was not handled, so no chooser is shown.
        return false;
    }

    //旧版 WebView 的文件选择回调
    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (mChooseFilePresenter != null) {
            mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", null);
        }
    }

    //旧版 WebView 的文件选择回调
    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.startRecordVideo(uploadMsg);
            } else {
                mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", null);
            }
        }
    }


    //旧版 WebView 的文件选择回调
    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.startRecordVideo(uploadMsg);
            } else {
                // Only this overload passes the page's capture value on, and only to the general
                // chooser, not to video recording.
                mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", capture);
            }
        }
    }

}
