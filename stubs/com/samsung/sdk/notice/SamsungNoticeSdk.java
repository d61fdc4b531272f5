// Stand-in for the Samsung notice SDK: there is never a notice to show, so it answers code 0 at once.
package com.samsung.sdk.notice;

import android.app.Activity;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;

public final class SamsungNoticeSdk {
    public static final int NO_NOTICE = 0;

    private SamsungNoticeSdk() {
    }

    public static void showLoginNotice(Activity activity, String appId, String sign, SamsungNoticeLoginCallback callback) {
        if (callback != null) {
            callback.noticeLoginCallBack(NO_NOTICE, "no notice");
        }
    }
}
