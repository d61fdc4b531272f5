/*
 * Sets up hot-patch fetching. initHotfix builds a request config and a logging callback, hands
 * both to the PatchManager singleton, then starts it and asks for a fetch. When the manager needs
 * to reach the server it calls executePatchRequest. That method appends device, channel, app and
 * OS details as query parameters to the given base, sends the request bytes in a synchronous
 * OkHttp POST and returns the response text. The callback only writes results, failures and
 * download progress to the log under one tag. Helpers supply the device id, the channel and a
 * digits-only version code.
 */
package com.melbevia;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.Patch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import timber.log.Timber;

public class HotfixInitializer {
    /**
     * Sent unchanged as the aid query parameter on each patch request; nothing shown here changes
     * it.
     */
    private static int aid = 17810;


    /**
     * Returns without any manager setup when either argument is null; sdkConfig is kept by the
     * anonymous config and read through getChannel on every request.
     */
    public static void initHotfix(Context context, ConfigLoader.ConfigHolder sdkConfig) {
        if (null == context || null == sdkConfig) {
            return;
        }

        PatchRequestConfig patchRequestConfig = new PatchRequestConfig() {
            @NonNull
            @Override
            public Application getApplication() {
                // Casts the context held in core data to Application, so this throws
                // ClassCastException if that context is not an Application.
                return (Application) SdkCoreData.getInstance().getAppContext();
            }

            @NonNull
            @Override
            public String getSdkVersion() {
                return "1.0.9.2";
            }

            @Nullable
            @Override
            public String getCacheDirName() {
                return "cachepatch";
            }

            @Nullable
            @Override
            public String executePatchRequest(int type, @NonNull String requestMethod, @NonNull byte[] requestInfo, @NonNull String reqContentType) throws Exception {
                // Returns null instead of sending when core config is missing, its appId is empty,
                // or the server device id is empty, because the appId and the device id both go
                // into the query.
                if (SdkCoreData.getInstance().getConfig() != null &&
                        !TextUtils.isEmpty(SdkCoreData.getInstance().getConfig().appId) &&
                        !TextUtils.isEmpty(HotfixInitializer.getDeviceID(context))) {
                    // requestMethod serves as the URL base: the query string is appended directly
                    // to it, and the request is always sent as a POST whatever this value holds.
                    StringBuilder stringBuilder = new StringBuilder().append(requestMethod);
                    String host = new StringBuilder()
                            .append("?device_id=")
                            .append(getDeviceID(context))
                            .append("&channel=")
                            .append(getChannel(context, sdkConfig))
                            .append("&aid=")
                            .append(String.valueOf(aid))
                            .append("&haid=")
                            .append(SdkCoreData.getInstance().getConfig().appId)
                            .append("&version_code=")
                            .append(stripVersionSuffix("1.0.9.2"))
                            .append("&device_platform=android&os_api=")
                            .append(Build.VERSION.SDK_INT)
                            .append("&os_version=")
                            .append(Build.VERSION.RELEASE)
                            .append("&update_version_code=")
                            .append(stripVersionSuffix("1.0.9.2"))
                            .append("&gsdk_version=")
                            .append("1.0.9.2")
                            .toString();
                    stringBuilder.append(host);

                    byte[] requestBody = requestInfo;

                    // 创建HTTP请求
                    Request request = new Request.Builder()
                            .url(stringBuilder.toString())
                            .addHeader("Content-Type", reqContentType)
                            .post(RequestBody.create(MediaType.parse(reqContentType), requestBody))
                            .build();

                    // 创建HttpClient来发起请求
                    OkHttpClient httpClient = new OkHttpClient.Builder().build();
                    // Blocks the calling thread until the response arrives; network errors
                    // propagate through the throws clause, and the response body is returned as a
                    // string.
                    return httpClient.newCall(request).execute().body().string();
                } else {
                    return null;
                }
            }
        };

        PatchCallback patchCallback = new PatchCallback() {
            @Override
            public void onPatchResult(boolean isSuccess, Patch patch) {
                if (isSuccess) {
                    Timber.tag("gsdk_hotfix").d("get patch success");
                } else {
                    Timber.tag("gsdk_hotfix").d("get patch fail");
                }
            }

            @Override
            public void onPatchProcessFail(String message) {
                Timber.tag("gsdk_hotfix").e("patch process fail = " + message);
            }

            @Override
            public void onDownloadStatusChanged(int status, String message) {
                // Only statuses 0, 1 and 2 are logged, as start, in progress and failure; any
                // other value is ignored.
                switch (status) {
                    case 0:
                        Timber.tag("gsdk_hotfix").d("start download patch");
                        break;
                    case 1:
                        Timber.tag("gsdk_hotfix").d("during download patch");
                        break;
                    case 2:
                        Timber.tag("gsdk_hotfix").d("fail download patch");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPatchInfo(String info) {
                Timber.tag("gsdk_hotfix").d("patch info = " + info);
            }

        };
        // The config and callback go to init before the interval is set, the manager is started
        // and an immediate fetch is requested.
        PatchManager.getInstance().init(patchRequestConfig, patchCallback);
        PatchManager.getInstance().setRequestInterval(3600000L);
        PatchManager.getInstance().start();
        PatchManager.getInstance().fetchPatch();
    }

    /**
     * Cuts the version at the first '-', or at the first '_' only when there is no '-', then
     * removes every dot; for example "2.1.3-beta" becomes "2.1.3" and then "213".
     */
    private static String stripVersionSuffix(String mVersionName) {
        if (mVersionName.contains("-")) {
            mVersionName = mVersionName.substring(0, mVersionName.indexOf("-"));
        } else if (mVersionName.contains("_")) {
            mVersionName = mVersionName.substring(0, mVersionName.indexOf("_"));
        }
        return mVersionName.replaceAll("\\.", "");
    }

    /**
     * Ignores context and returns the device id held by the app-log context; when that id is
     * empty, executePatchRequest sends nothing and returns null.
     */
    public static String getDeviceID(Context context) {
        return AppLogContext.getInstance().getServerDeviceId();
    }


    /**
     * Reads sdkConfig.config, so sdkConfig must be non-null.
     */
    public static String getChannel(Context context, ConfigLoader.ConfigHolder sdkConfig) {
        return ChannelUtils.getChannelOp2(context, sdkConfig.config);
    }

}
