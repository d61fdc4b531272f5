// Stand-in for the Samsung notice SDK.
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeLoginCallback {
    void noticeLoginCallBack(int code, String message);
}
