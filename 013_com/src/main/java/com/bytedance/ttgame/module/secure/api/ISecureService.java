package com.bytedance.ttgame.module.secure.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * Contract for the security service. popCheckCode has an empty default body, so an implementation
 * that does not override it never shows a dialog and never invokes the callback.
 */
public interface ISecureService extends IReleasable, IService {

    /**
     * 初始化安全服务
     * @param context 上下文
     * @param sdkConfig sdk配置
     */
    void init(Context context, SdkConfig sdkConfig);


    /**
     * 设置device id 和 install id
     * @param deviceId 设备id
     * @param installId install id
     */
    void setParams(String deviceId, String installId);

    /**
     * 设置userInfo info
     * @param data 用户数据
     */
    void setUserInfo(int dataType, String data);

    /**
     * 设置session
     * @param session session
     */
    void setSession(String session);

    /**
     * 立即上报
     * @param noticeType 上报参数
     */
    void reportNow(String noticeType);

    /**
     * 展示验证码
     * @param biz 场景描述
     * @param scene 场景描述
     * @param popCheckCodeCallback 验证码回调
     */
    default void popCheckCode(Activity context, String biz, String scene, int orientation, PopCheckCodeCallback popCheckCodeCallback) {

    }

    /**
     * 获取防御参数
     * @return 防御参数
     */
    String getSecureHeaders();
}
