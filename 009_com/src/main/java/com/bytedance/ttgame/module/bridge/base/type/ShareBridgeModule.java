/*
 * Serves the "share" bridge call by turning its JSON parameters into a platform share through the
 * share service, then replying to the bridge context with the outcome. The flow runs
 * share(context, params), then the storage-permission callback, then share(ShareParams), tryShare,
 * and either doShareText or doShareWithLink. The last two build a TTShareModel and pass it to
 * IShareService. The model's event callback sends the share result through shareResultCallback,
 * which builds the reply. The ShareParams object carries the bridge context and the parsed fields
 * along this whole path.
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
import com.melbevia.BridgeContext;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeParam;
import com.melbevia.BridgeResult;
import com.melbevia.IBridgeContext;

import game_sdk.packers.rocket_sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class ShareBridgeModule {

    private static final String TAG = "gsdk_share_bridge";

    /**
     * Config channel value that keeps the "sdk" strategy; a config with any other channel forces
     * "sys" in tryShare.
     */
    private static final String BYTE_CHANNEL = "bsdk";
    /**
     * Platform names accepted in the "platform" parameter; getShareType maps each one to a
     * TTShareItemType, and "qzone" and "qzone_sns" both map to QZONE.
     */
    private static final String WX = "weixin";
    private static final String WX_MOMENTS = "weixin_moments";
    private static final String QQ = "qq";
    private static final String QZONE_SNS = "qzone_sns";
    private static final String QZONE = "qzone";
    private static final String FACEBOOK = "facebook";
    private static final String LINE = "line";
    private static final String KAKAO = "kakao";

    /**
     * Values of "share_type"; tryShare answers any other value with a "no such share type" error.
     */
    private static final int SHARE_TYPE_LINK = 0;
    private static final int SHARE_TYPE_TEXT = 1;

    /**
     * Values of "share_strategy"; SHARE_STRATEGY_SYS forces the "sys" strategy whatever the
     * channel is.
     */
    private static final int SHARE_STRATEGY_SDK = 0;
    private static final int SHARE_STRATEGY_SYS = 1;


    @BridgeMethod("share")
    public void share(final @BridgeContext IBridgeContext context, @BridgeParam("__all_params__") JSONObject params) {
        // Empty object used as the data payload of every early error reply in this method and in
        // the permission callback.
        final JSONObject jsonObject = new JSONObject();

        try {
            Timber.tag(TAG).d("share invoke");

            final ShareParams shareParams = new ShareParams();
            shareParams.context = context;

            // Throws JSONException when "platform" is absent, which the catch below turns into an
            // "error" reply.
            shareParams.extract(params);

            // getShareType returns null for empty or unknown names. For example, "weitoutiao" is
            // refused here even though extract reads repost_schema for it.
            if (getShareType(shareParams.platform) == null) {
                context.callback(BridgeResult.Companion.createErrorResult("not support platform", jsonObject));
                return;
            }

            // Both "qzone" and "qzone_sns" map to the qzone item type, which is refused for text.
            if ((shareParams.platform.equals(QZONE) || shareParams.platform.equals(QZONE_SNS)) && shareParams.shareType == SHARE_TYPE_TEXT) {
                context.callback(BridgeResult.Companion.createErrorResult("qzone not support share text", jsonObject));
                return;
            }

            if (shareParams.platform.equals(FACEBOOK) && shareParams.shareType == SHARE_TYPE_TEXT) {
                context.callback(BridgeResult.Companion.createErrorResult("facebook not support share text", jsonObject));
                return;
            }

            // The share starts only inside this callback, so the bridge reply is always
            // asynchronous from here on.
            PermissionMediator.checkPermission(context.getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionMediator.PermissionCallback() {
                        @Override
                        public void onPermissionRequest(boolean success, String denied) {
                            // without an activity to show the toast, sharing goes on anyway
                            if (!success && context.getActivity() != null) {
                                Toast.makeText(context.getActivity(), context.getActivity()
                                        .getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                                context.callback(BridgeResult.Companion.createErrorResult("permission denied", jsonObject));
                                return;
                            }

                            // The reply follows the share's outcome, or a failure when share returns
                            // early.
                            share(shareParams);
                        }

                        // Forwards only the first denied permission name; with an empty deniedList
                        // it neither shares nor replies.
                        @Override
                        public void onPermissionRequest(boolean success, @NonNull String[] deniedList, int[] deniedCodeList) {
                            int deniedSize = deniedList.length;
                            if (deniedSize > 0) {
                                onPermissionRequest(success, deniedList[0]);
                            }
                        }
                    });
        } catch (Exception e) {
            context.callback(BridgeResult.Companion.createErrorResult("error", jsonObject));
            Timber.tag(TAG).d("error");
        } catch (Throwable t) {
            //nothing todo
        }
    }

    /**
     * Silently skips the share when the platform is empty. A missing activity gets a "fail" reply.
     */
    private void share(ShareParams params) {
        if (params == null || TextUtils.isEmpty(params.platform)) {
            return;
        }

        if (params.context == null || params.context.getActivity() == null) {
            shareResultCallback(params.context, null);
            return;
        }

        Timber.tag(TAG).d("tryShare");
        tryShare(params);

    }

    private void tryShare(final ShareParams params) {
        if (params == null) {
            return;
        }

        if (params.context == null || params.context.getActivity() == null) {
            return;
        }

        // Picks the strategy. Channel "bsdk" with strategy 0 gives "sdk", and channel "bsdk" with
        // strategy 1 gives "sys". Any other channel gives "sys", while a null config with strategy
        // 0 keeps "sdk".
        String sdkStrategy = "sdk";
        if ((SdkCoreData.getInstance().getConfig() != null
                && !BYTE_CHANNEL.equals(SdkCoreData.getInstance().getConfig().channel))
                || params.shareStrategy == SHARE_STRATEGY_SYS) {
            sdkStrategy = "sys";
        }

        // Because share_type defaults to 0 in extract, a request without it takes the link branch.
        if (params.shareType == SHARE_TYPE_TEXT) {
            doShareText(params, sdkStrategy);
        } else if (params.shareType == SHARE_TYPE_LINK) {
            doShareWithLink(params, sdkStrategy);
        } else {
            JSONObject jsonObject = new JSONObject();
            String errorInfo = "no such share type";
            params.context.callback(BridgeResult.Companion.createErrorResult(errorInfo, jsonObject));
        }

    }

    private void doShareText(final ShareParams params, String sdkStrategy) {
        Timber.tag(TAG).d("doShareText");

        if (params == null) {
            return;
        }

        // A text share carries only the title and the item type; desc, url and image are not
        // passed on.
        final TTShareModel model = new TTShareModel.Builder()
                .setIsOnlyShareText(true)
                .setTitle(params.title)
                .setShareStrategy(sdkStrategy)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult ttShareResult) {
                        Timber.tag(TAG).d("text share onShareResultEvent");
                        if (params.context == null) {
                            return;
                        }
                        shareResultCallback(params.context, ttShareResult);
                    }
                })
                .build();


        // The service is called only when an activity exists; without one, no model event fires
        // and this method sends no reply.
        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager
                    .get()
                    .getService(IShareService.class)
                    .share(params.context.getActivity(), model);
        }
    }

    private void doShareWithLink(final ShareParams params, String sdkStrategy) {
        if (params == null) {
            return;
        }

        Timber.tag(TAG).d("doShareWithLink");

        // Maps the parsed fields to the link model: desc becomes the text, url the link and image
        // the thumbnail URL.
        final TTShareModel model = new TTShareModel.Builder()
                .setTitle(params.title)
                .setText(params.desc)
                .setLinkUrl(params.url)
                .setThumbnailUrl(params.image)
                .setShareStrategy(sdkStrategy)
                .setIsOnlyShareH5(true)
                .setShareType(getShareType(params.platform))
                .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult ttShareResult) {
                        if (ttShareResult != null) {
                            Timber.tag(TAG).d("onShareResultEvent" + ttShareResult.errorCode + ttShareResult.errorMsg);
                        }

                        if (params.context == null) {
                            Timber.tag(TAG).d("context is null");
                            return;
                        }
                        shareResultCallback(params.context, ttShareResult);
                    }
                })
                .build();


        // Same activity guard as the text share; without an activity, neither the service call nor
        // the event callback runs.
        if (params.context != null && params.context.getActivity() != null) {
            ServiceManager
                    .get()
                    .getService(IShareService.class)
                    .share(params.context.getActivity(), model);
        }
    }

    /**
     * Builds the single reply for a share outcome. A null result gives "fail", and otherwise the
     * result's code and message are copied into the reply data.
     */
    private void shareResultCallback(IBridgeContext context, TTShareResult ttShareResult) {
        final JSONObject jsonObject = new JSONObject();

        if (context == null) {
            return;
        }

        Timber.tag(TAG).d("onShareResultEvent");

        // A null result comes from share(ShareParams) when the activity is missing, or from the
        // service reporting none; the reply then carries an empty payload.
        if (null == ttShareResult) {
            Timber.tag(TAG).d("fail");
            context.callback(BridgeResult.Companion.createErrorResult("fail", jsonObject));
            return;
        }

        // "code" is 1 whether or not the share succeeded; callers must read error_code for the
        // outcome. A JSONException only prints its trace, and the reply is still sent with
        // whatever keys were put.
        try {
            jsonObject.put("code", 1);
            jsonObject.put("error_code", ttShareResult.errorCode);
            jsonObject.put("error_message", ttShareResult.errorMsg);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Only 10000 counts as success. For example, 10000 gives a success result with message
        // "success", while any other code gives an error result whose message is errorMsg.
        if (ttShareResult.errorCode == 10000) {
            Timber.tag(TAG).d("success");
            context.callback(BridgeResult.Companion.createSuccessResult(jsonObject, "success"));
        } else {
            Timber.tag(TAG).d("fail");
            context.callback(BridgeResult.Companion.createErrorResult(ttShareResult.errorMsg, jsonObject));
        }
    }

    /**
     * Returns null for null, empty or unrecognized names, which the bridge entry uses to refuse
     * the platform.
     */
    private TTShareItemType getShareType(String platform) {
        if (WX.equals(platform)) {
            return TTShareItemType.WX;
        } else if (WX_MOMENTS.equals(platform)) {
            return TTShareItemType.WX_TIMELINE;
        } else if (QZONE_SNS.equals(platform) || QZONE.equals(platform)) {
            return TTShareItemType.QZONE;
        } else if (QQ.equals(platform)) {
            return TTShareItemType.QQ;
        } else if (FACEBOOK.equals(platform)) {
            return TTShareItemType.FACEBOOK;
        } else if (LINE.equals(platform)) {
            return TTShareItemType.LINE;
        } else if (KAKAO.equals(platform)) {
            return TTShareItemType.KAKAO;
        }

        return null;
    }

    /**
     * Mutable carrier filled by extract and passed by reference through the share chain; the
     * bridge entry sets context before calling extract, and extract never sets shareId.
     */
    public static class ShareParams {
        public IBridgeContext context;
        public String title;
        public String desc;
        public String image;
        public String url;
        public String repost_schema;
        public String platform;
        public int shareId;
        public int shareType;
        public int shareStrategy;

        /**
         * A null object leaves every field at its default, including shareType 0 and platform
         * null.
         */
        public void extract(JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return;
            }

            platform = jsonObject.getString("platform");
            // For "weitoutiao" only repost_schema is read, so title, desc, image and url stay null
            // and shareType stays 0.
            if (platform != null && platform.equals("weitoutiao")) {
                repost_schema = jsonObject.optString("repost_schema");
            } else {
                // optString yields an empty string for a missing key, so absent fields reach the
                // share model as "" rather than null.
                title = jsonObject.optString("title");
                desc = jsonObject.optString("desc");
                image = jsonObject.optString("image");
                url = jsonObject.optString("url");

                shareType = jsonObject.optInt("share_type", 0);

                shareStrategy = jsonObject.optInt("share_strategy", SHARE_STRATEGY_SDK);
            }
        }
    }

}
