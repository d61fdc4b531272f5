package com.bytedance.ttgame.rocketapi.privacy;

public interface IPermissionReqListener {

    /**
     * @param granted whether every requested permission was granted
     */
    void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);

    /**
     * @param requested whether READ_PHONE_STATE was among the requested permissions
     * @param granted   whether it was granted
     */
    void onPrivacyResult(boolean requested, boolean granted);
}
