/*
 * Serves the "share" bridge method. The JSON arguments are parsed into a ShareParams and checked
 * against per-platform limits. Once the storage write permission check answers, the request passes
 * through share and tryShare to one builder method per content type. Each builder fills a
 * TTShareModel with a target from getShareType and an "sdk" or "sys" strategy, then hands it to
 * the IShareService obtained from ServiceManager. The BridgeCallback travels inside ShareParams,
 * so every stage can reply. Share outcomes come back through an event callback into
 * shareResultCallback, which turns them into a bridge success or failure.
 */
package com.bytedance.ttgame.module.bridge.base.type;

import android.Manifest;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.melbevia.BridgeParamName;
import com.melbevia.BridgeCallback;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeParam;
import com.melbevia.BridgeResponse;

import game_sdk.packers.rocket_sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class ShareBridgeModule {
    private static final String TAG = "gsdk_share_bridge";

    /**
     * Channel name from the SDK config that allows the SDK share strategy; when a config is
     * present with any other channel, tryShare switches to system sharing.
     */
    private static final String BYTE_CHANNEL = "bsdk";

    /**
     * Platform names as they arrive in the "platform" argument; getShareType maps each one to a
     * share target, and qzone and qzone_sns map to the same target.
     */
    private static final String WX = "weixin";
    private static final String WX_MOMENTS = "weixin_moments";
    private static final String QQ = "qq";
    private static final String QZONE_SNS = "qzone_sns";
    private static final String QZONE = "qzone";
    private static final String DOUYING = "awe";
    private static final String WEIBO = "weibo";
    private static final String FACEBOOK = "facebook";
    private static final String LINE = "line";
    private static final String KAKAO = "kakao";

    /**
     * Share type codes as read from "share_type"; an absent value parses to 0, so a request that
     * omits the field is treated as a link share.
     */
    private static final int SHARE_TYPE_LINK = 0;

    private static final int SHARE_TYPE_TEXT = 1;

    private static final int SHARE_TYPE_IMAGE = 2;

    private static final int SHARE_TYPE_VIDEO = 3;

    /**
     * Strategy codes from "share_strategy"; only SYS is tested in tryShare, so any other value
     * behaves like SDK whenever the channel allows it.
     */
    private static final int SHARE_STRATEGY_SDK = 0;

    private static final int SHARE_STRATEGY_SYS = 1;

    /**
     * Carries one request's arguments and its reply channel from the bridge entry, through the
     * permission listener, to the share result callbacks.
     */
    public static class ShareParams {
        public BridgeCallback context;
        public String platform;
        public String url;
        public String title;
        public String desc;
        public String image;
        public String videoUrl;
        public String repostSchema;
        public int shareMode;

        // 分享类型 0 网页, 1 文本, 2 图片, 3 视频
        public int shareType;
        // 分享策略 0 sdk ，1 系统 默认 0
        public int shareStrategy;

        /**
         * Fills the fields from the bridge arguments. getString throws JSONException when
         * "platform" is absent, and the bridge entry catches that and replies "error". Missing
         * optional strings become empty strings and missing ints become 0.
         */
        public void parseParams(JSONObject params) throws JSONException {
            if (params == null) {
                return;
            }
            platform = params.getString("platform");
            // For "weitoutiao" only the repost schema is read, so the content fields stay null and
            // shareType keeps its default of 0.
            if (platform != null && platform.equals("weitoutiao")) {
                repostSchema = params.optString("repost_schema");
            } else {
                title = params.optString("title");
                desc = params.optString("desc");
                image = params.optString("image");
                url = params.optString("url");
                videoUrl = params.optString("videoUrl");
                shareType = params.optInt("share_type", 0);
                shareStrategy = params.optInt("share_strategy", 0);
            }
        }
    }

    /**
     * Exits quietly on a missing platform. A missing activity gets a "fail" reply.
     */
    private void share(ShareParams params) {

        if (params == null || TextUtils.isEmpty(params.platform)) {
            return;
        }

        // A null callback gets no reply at all, because shareResultCallback returns immediately on
        // a null context.
        if (params.context == null || params.context.getActivity() == null) {
            shareResultCallback(params.context, null);
            return;
        }

        Timber.tag(TAG).d("tryShare");

        tryShare(params);
    }

    private void tryShare(ShareParams params) {
        if (params == null || params.context == null || params.context.getActivity() == null) {
            return;
        }

        // 非字节渠道默认使用系统分享
        String shareStrategyStr = "sdk";
        // The operators group as (config present and channel not bsdk) or SYS requested. Channel
        // "bsdk" with strategy 0 keeps "sdk"; any other channel gives "sys"; a null config keeps
        // "sdk" unless the strategy is 1.
        if (SdkCoreData.getInstance().getConfig() != null && !BYTE_CHANNEL.equals(SdkCoreData.getInstance().getConfig().channel) ||
                params.shareStrategy == SHARE_STRATEGY_SYS) {
            shareStrategyStr = "sys";
        }

        // Dispatches on shareType; any value outside 0 to 3 is answered here with a failure and
        // never reaches the share service.
        if (params.shareType == SHARE_TYPE_TEXT) {
            doShareText(params, shareStrategyStr);
        } else if (params.shareType == SHARE_TYPE_LINK) {
            doShareWithLink(params, shareStrategyStr);
        } else if (params.shareType == SHARE_TYPE_IMAGE) {
            doShareWithImage(params, shareStrategyStr);
        } else if (params.shareType == SHARE_TYPE_VIDEO) {
            doShareWithVideo(params, shareStrategyStr);
        } else {
            JSONObject json = new JSONObject();
            params.context.sendResult(BridgeResponse.factory.failure("no such share type", json));
        }
    }

    private void doShareText(final ShareParams params, String shareStrategyStr) {

        Timber.tag(TAG).d("doShareText");
        if (params == null) {
            return;
        }

        // Text shares carry only the title; desc, url and image are not passed for this type.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareText(true)
                .setTitle(params.title)
                .setShareStrategy(shareStrategyStr)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        Timber.tag(TAG).d("text share onShareResultEvent");
                        // The callback is read from params when the result arrives, which happens
                        // after share has already returned.
                        BridgeCallback context = params.context;
                        if (context == null) {
                            return;
                        }
                        shareResultCallback(context, result);
                    }
                }).build();

        // The service is called only while an activity exists; otherwise the model is dropped and
        // no reply is sent.
        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager.get().getService(IShareService.class).share(params.context.getActivity(), shareModel);
        }
    }

    private void doShareWithLink(final ShareParams params, String shareStrategyStr) {
        if (params == null) {
            return;
        }

        Timber.tag(TAG).d("doShareWithLink");
        // Link shares pass desc as the body text and image as the thumbnail URL alongside the link
        // itself.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setTitle(params.title)
                .setText(params.desc)
                .setLinkUrl(params.url)
                .setThumbnailUrl(params.image)
                .setShareStrategy(shareStrategyStr)
                .setIsOnlyShareH5(true)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        if (result != null) {
                            Timber.tag(TAG).d("onShareResultEvent" + result.errorCode + result.errorMsg);
                        }

                        BridgeCallback context = params.context;
                        if (context == null) {
                            Timber.tag(TAG).d("context is null");
                            return;
                        }
                        shareResultCallback(context, result);
                    }
                }).build();

        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager.get().getService(IShareService.class).share(params.context.getActivity(), shareModel);
        }
    }

    private void doShareWithImage(final ShareParams params, String shareStrategyStr) {
        if (params == null) {
            return;
        }

        Timber.tag(TAG).d("doShareWithImage");
        // Image shares send only the image URL; the title, desc and url are not used.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareImage(true)
                .setImageUrl(params.image)
                .setShareStrategy(shareStrategyStr)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        if (result != null) {
                            Timber.tag(TAG).d("onShareResultEvent" + result.errorCode + result.errorMsg);
                        }

                        BridgeCallback context = params.context;
                        if (context == null) {
                            Timber.tag(TAG).d("context is null");
                            return;
                        }
                        shareResultCallback(context, result);
                    }
                }).build();

        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager.get().getService(IShareService.class).share(params.context.getActivity(), shareModel);
        }
    }

    private void doShareWithVideo(final ShareParams params, String shareStrategyStr) {
        if (params == null) {
            return;
        }

        Timber.tag(TAG).d("doShareWithVideo");
        // Video shares send only videoUrl; this is the only type that the douyin check in the
        // bridge entry lets through.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setIsOnlyShareVideo(true)
                .setVideoUrl(params.videoUrl)
                .setShareStrategy(shareStrategyStr)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        if (result != null) {
                            Timber.tag(TAG).d("onShareResultEvent" + result.errorCode + result.errorMsg);
                        }

                        BridgeCallback context = params.context;
                        if (context == null) {
                            Timber.tag(TAG).d("context is null");
                            return;
                        }
                        shareResultCallback(context, result);
                    }
                }).build();
        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager.get().getService(IShareService.class).share(params.context.getActivity(), shareModel);
        }
    }

    /**
     * Turns one share outcome into exactly one bridge reply, or into no reply when the callback is
     * null.
     */
    private void shareResultCallback(BridgeCallback context, TTShareResult result) {
        JSONObject json = new JSONObject();
        if (context == null) {
            return;
        }

        Timber.tag(TAG).d("onShareResultEvent");

        // A null result is also what share passes for a missing activity; it yields a "fail"
        // failure with an empty payload.
        if (null == result) {
            Timber.tag(TAG).d("fail");
            context.sendResult(BridgeResponse.factory.failure("fail", json));
            return;
        }

        try {
            // "code" is 1 in both the success and failure payloads; the outcome is carried by
            // error_code.
            json.put("code", 1);
            json.put("error_code", result.errorCode);
            json.put("error_message", result.errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // errorCode 10000 表示分享成功
        if (result.errorCode == 10000) {
            Timber.tag(TAG).d("success");
            context.sendResult(BridgeResponse.factory.success(json, "success"));
        } else {
            Timber.tag(TAG).d("fail");
            context.sendResult(BridgeResponse.factory.failure(result.errorMsg, json));
        }
    }

    /**
     * Maps a platform name to its share target, or returns null for an unknown or null name; the
     * bridge entry uses that null to refuse the platform before any permission request.
     */
    private TTShareItemType getShareType(String name) {
        if (WX.equals(name)) {
            return TTShareItemType.WX;
        } else if (WX_MOMENTS.equals(name)) {
            return TTShareItemType.WX_TIMELINE;
        } else if (QZONE_SNS.equals(name) || QZONE.equals(name)) {
            // qzone_sns 同样按 qzone 处理
            return TTShareItemType.QZONE;
        } else if (QQ.equals(name)) {
            return TTShareItemType.QQ;
        } else if (DOUYING.equals(name)) {
            return TTShareItemType.DOUYIN;
        } else if (WEIBO.equals(name)) {
            return TTShareItemType.WEIBO;
        } else if (FACEBOOK.equals(name)) {
            return TTShareItemType.FACEBOOK;
        } else if (LINE.equals(name)) {
            return TTShareItemType.LINE;
        } else if (KAKAO.equals(name)) {
            return TTShareItemType.KAKAO;
        } else {
            return null;
        }
    }

    /**
     * Validation failures reply right away. A request that passes waits on the storage permission
     * check, so its reply comes later from the permission listener or from the share result.
     */
    @BridgeMethod("share")
    public void share(@BridgeParam final BridgeCallback context, @BridgeParamName("__all_params__") JSONObject params) {
        // One payload object serves every reply sent directly from this method.
        JSONObject json = new JSONObject();
        try {
            Timber.tag(TAG).d("share invoke");
            ShareParams shareParams = new ShareParams();
            shareParams.context = context;
            shareParams.parseParams(params);

            // Runs first, so a null platform never reaches the equals calls below.
            if (getShareType(shareParams.platform) == null) {
                context.sendResult(BridgeResponse.factory.failure("not support platform", json));
                return;
            }

            // Both "qzone" and "qzone_sns" map to the qzone target, which is refused for text.
            if ((shareParams.platform.equals(QZONE) || shareParams.platform.equals(QZONE_SNS)) && shareParams.shareType == SHARE_TYPE_TEXT) {
                context.sendResult(BridgeResponse.factory.failure("qzone not support share text", json));
                return;
            }

            // 抖音只支持视频分享
            if (shareParams.platform.equals(DOUYING) && shareParams.shareType != SHARE_TYPE_VIDEO) {
                context.sendResult(BridgeResponse.factory.failure("douyin only support share video", json));
                return;
            }

            // facebook 不支持纯文字分享
            if (shareParams.platform.equals(FACEBOOK) && shareParams.shareType == SHARE_TYPE_TEXT) {
                context.sendResult(BridgeResponse.factory.failure("facebook not support share text", json));
                return;
            }

            // This method returns right after registering the listener; the request only continues
            // inside onPermissionRequest.
            PermissionMediator.checkPermission(context.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionMediator.OnPermissionListener() {
                @Override
                public void onPermissionRequest(boolean granted, String perm) {
                    // When permission is denied and an activity exists, the user sees a toast and
                    // the caller receives a failure reply.
                    if (!granted) {
                        // With no activity there is nowhere to show the toast, so a denial falls
                        // through to share, which replies "fail" for the missing activity.
                        if (context.getActivity() != null) {
                            Toast.makeText(context.getActivity(), context.getActivity().getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                            context.sendResult(BridgeResponse.factory.failure("permission denied", json));
                            return;
                        }
                    }

                    // The reply follows the platform outcome, or a failure when share returns early.
                    share(shareParams);
                }

                @Override
                public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                    // Only the first permission is forwarded, matching the single permission
                    // requested; an empty array forwards nothing and sends no reply.
                    if (permissions.length > 0) {
                        onPermissionRequest(granted, permissions[0]);
                    }
                }
            });

        } catch (Exception e) {
            // Catches the JSONException from a missing platform as well as any runtime error
            // raised by the checks above.
            context.sendResult(BridgeResponse.factory.failure("error", json));
            Timber.tag(TAG).d("error");
        } catch (Throwable throwable) {

        }
    }

}
