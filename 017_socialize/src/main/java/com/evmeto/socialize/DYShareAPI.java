/*
 * Runs an OAuth-style login through an external client app. doOAuthVerify checks that the app is
 * installed and recent enough, then launches its authorization activity for a result. The host
 * must forward its onActivityResult here so the outcome reaches the listener. One shared instance
 * keeps the context from the first get call and the listener from the latest verify call, and the
 * result handler reads that listener. The app ID and scope come from the host's manifest
 * meta-data, and when the client app is absent an error is reported and a browser page is opened
 * instead.
 */
package com.evmeto.socialize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickGuard;

public class DYShareAPI {
    private static final String TAG = DYShareAPI.class.getSimpleName();

    /**
     * Single shared instance: it is created on the first get call and never replaced, so it keeps
     * that first context for its whole life.
     */
    @SuppressLint("StaticFieldLeak")
    private static DYShareAPI instance = null;
    private Context context;
    /**
     * Listener from the most recent doOAuthVerify call. onActivityResult reports to it, so a
     * second verify before a result arrives sends the first request's outcome to the new listener.
     */
    private DYAuthListener authListener;


    private DYShareAPI(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     */
    public static DYShareAPI get(Context context) {
        // Once the instance exists, the context argument is ignored, and later callers get an
        // instance bound to the first caller's context.
        if (instance == null) {
            instance = new DYShareAPI(context);
        }
        return instance;
    }


    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getSDKVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static int getSDKVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 发起登陆授权, 回调onStart后请禁止用户操作,开始等待回调
     *
     * @param activity     调用API所在的Activity
     * @param authListener 回调监听
     */
    public void doOAuthVerify(Activity activity, DYAuthListener authListener) {
        // 400毫秒内的重复调用将被忽略
        long currentTime = System.currentTimeMillis();
        // The last call time is shared through ClickGuard. If the last call was at 1000 ms, a call
        // at 1300 ms (interval 300) is dropped, while a call at 1400 ms (interval 400) goes ahead.
        long interval = currentTime - ClickGuard.lastClickTime;
        if (0L < interval && interval < 400L) {
            return;
        }
        // The timestamp is updated before any checks, so even a call that fails later starts a new
        // 400 ms window.
        ClickGuard.lastClickTime = currentTime;

        this.authListener = authListener;

        // 判断是否安装斗鱼客户端
        boolean hasInstallDouYu = false;
        // With no context, the installed check is skipped and the call takes the not-installed
        // path.
        if (!(this.context == null)) {
            PackageManager pManager = activity.getPackageManager();
            // Flag 0 asks only for basic package info. Every package name is copied into a list,
            // and the list is then searched with contains.
            List<PackageInfo> pInfo = pManager.getInstalledPackages(0);
            List<String> appName = new ArrayList<>();
            if (pInfo != null && pInfo.size() > 0) {
                //遍历数据
                for (int i = 0; i < pInfo.size(); i++) {
                    String pn = pInfo.get(i).packageName;
                    appName.add(pn);
                }
            }
            hasInstallDouYu = appName.contains("air.tv.douyu.android");
        }

        if (hasInstallDouYu) {
            // getDouyuVersionCode returns -1 when the package lookup fails, which is below this
            // minimum and leads to the version error branch.
            if (getDouyuVersionCode() >= 10249000) {
                // 启动斗鱼客户端的授权页面
                if (activity != null) {
                    // The explicit component targets the client app's authorization activity
                    // directly, so the intent is not resolved against other apps.
                    ComponentName componentName = new ComponentName(
                            "air.tv.douyu.android",
                            "tv.douyu.view.activity.SocialAuthActivity");
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Bundle params = new Bundle();
                        params.putString("Package_Name", activity.getPackageName());
                        // The map holds both keys when the manifest has meta-data, but either
                        // value can be null. Missing or empty values are sent as empty strings, so
                        // the extras always carry both keys.
                        Map apiMap = this.getDouyuMetaDataMap();
                        if (!TextUtils.isEmpty((CharSequence) apiMap.get("DOUYU_APP_ID"))) {
                            params.putString("DOUYU_APP_ID", (String) apiMap.get("DOUYU_APP_ID"));
                        } else {
                            params.putString("DOUYU_APP_ID", "");
                        }

                        if (!TextUtils.isEmpty((CharSequence) apiMap.get("DOUYU_APP_SCOPE"))) {
                            params.putString("DOUYU_APP_SCOPE", (String) apiMap.get("DOUYU_APP_SCOPE"));
                        } else {
                            params.putString("DOUYU_APP_SCOPE", "");
                        }

                        params.putString("sdk_version", "Android SDK V" + BuildConfig.VERSION_NAME);
                        intent.putExtras(params);
                        intent.setComponent(componentName);
                        // Request code 257 marks this launch. The outcome comes back through the
                        // host's onActivityResult, which must call this class's onActivityResult.
                        activity.startActivityForResult(intent, 257);
                        if (this.authListener != null) {
                            // onStart fires only after the launch returned; a launch exception is
                            // printed and reported through onError.
                            this.authListener.onStart();
                        }
                    } catch (Exception ty) {
                        ty.printStackTrace();
                        if (this.authListener != null) {
                            this.authListener.onError("-000001", "授权失败");
                        }
                    }
                }
            } else {
                this.authListener.onError("-100011", "斗鱼客户端版本低于v2.4.9");
                return;
            }
        } else {
            // Not-installed path: the error callback fires first, then a browser view of the
            // client page starts if an activity was given.
            this.authListener.onError("-100010", "斗鱼客户端为未安装");

            // 在浏览器中打开客户端页面
            if (activity != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                StringBuilder sb = new StringBuilder();
                sb.append("https://www.livestream.example/client/mobile");


                // The separator is always appended. With app ID abc the URL ends in ?appid=abc,
                // and with no ID it ends in a bare ?.
                sb.append("?");
                // getDouyuMetaDataString reads the manifest again on each call, here twice, and it
                // may return null, which isEmpty treats like an empty string.
                if (!TextUtils.isEmpty(getDouyuMetaDataString("DOUYU_APP_ID"))) {
                    sb.append("appid=");
                    sb.append(getDouyuMetaDataString("DOUYU_APP_ID"));
                }

                intent.setData(Uri.parse(sb.toString()));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 分享或者授权后，需要在宿主应用的onActivityResult中调用该方法.
     *
     * @param requestCode 请求对应的code
     * @param resultCode  返回的结果
     * @param data        传递的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a listener is set, onComplete fires first, before the success, cancel or error
        // callback chosen by resultCode. requestCode plays no part in that choice.
        if (this.authListener != null) {
            this.authListener.onComplete();
        }
        switch (resultCode) {
            // On success the map holds a code entry only when the result intent carries a
            // DY_Social bundle; otherwise onSuccess gets an empty map.
            case 4096:
                if (this.authListener != null) {
                    Map map = new HashMap();
                    if (null != data) {
                        Bundle oauthData = data.getBundleExtra("DY_Social");
                        if (null != oauthData) {
                            map.put("code", oauthData.getString("code"));
                        }
                    }
                    this.authListener.onSuccess(map);
                }
                break;
            // 0 is Activity.RESULT_CANCELED. It is reported as a cancel, the same as 4097 and any
            // result code not listed here.
            case 0:
            case 4097:
                if (this.authListener != null) {
                    this.authListener.onCancel();
                }
                break;
            // If the intent or its DY_Social bundle is missing, no callback follows onComplete.
            case 4098:
                if (this.authListener != null) {
                    if (null != data) {
                        Bundle errorMsg = data.getBundleExtra("DY_Social");
                        if (null != errorMsg) {
                            // The defaults apply when the bundle has no entry for a key. Known
                            // codes below replace the message, and any other code keeps the
                            // bundle's message: code 10003 gets the scope-format message, while
                            // code 999 passes the bundle text through.
                            String DY_error_code = errorMsg.getString("DY_error_code", "-000001");
                            String DY_error_msg = errorMsg.getString("DY_error_msg", "授权失败");
                            if (DY_error_code != null) {
                                switch (DY_error_code) {
                                    case "-12343":
                                        DY_error_msg = "网络异常 稍后请重新尝试";
                                        break;
                                    case "-12345":
                                        DY_error_msg = "授权请求取消";
                                        break;
                                    case "-12350":
                                        DY_error_msg = "后台服务异常";
                                        break;
                                    case "120012":
                                    case "120013":
                                        DY_error_msg = "斗鱼用户信息已失效，请重新登陆斗鱼";
                                        break;
                                    case "10000":
                                        DY_error_msg = "appid不能为空";
                                        break;
                                    case "10003":
                                        DY_error_msg = "scope格式错误";
                                        break;
                                    case "-12349":
                                        DY_error_msg = "网络异常 稍后请重新尝试";
                                        break;
                                }

                                this.authListener.onError(DY_error_code, DY_error_msg);
                            }
                        }
                    }
                }
                break;
            default:
                if (this.authListener != null) {
                    this.authListener.onCancel();
                }
                break;
        }
    }

    /**
     * 判断当前斗鱼客户端版本
     *
     * @return 返回-1的时为查找失败
     */
    private int getDouyuVersionCode() {
        // Returns -1 without a context, and also when the lookup throws, such as
        // NameNotFoundException when the package is not installed.
        if (this.context == null) {
            return -1;
        }

        int result = -1;
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("air.tv.douyu.android", 0);
            // versionCode is the installed package's integer version, which doOAuthVerify compares
            // against its minimum.
            result = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 读取宿主应用中配置的meta-data
     *
     * @return 未找到时返回空Map，否则为已找到的metadata
     */
    private Map getDouyuMetaDataMap() {
        // A fresh map is built on each call. It stays empty when the context, package manager or
        // meta-data is unavailable or the lookup fails; otherwise it gets both keys, even when a
        // value is null.
        Map map = new HashMap<>();
        if (this.context == null) {
            return map;
        }
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager == null) {
            return map;
        } else {
            try {
                // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in; without
                // it, metaData is null and the map stays empty.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    map.put("DOUYU_APP_ID", appInfo.metaData.getString("DOUYU_APP_ID"));
                    map.put("DOUYU_APP_SCOPE", appInfo.metaData.getString("DOUYU_APP_SCOPE"));
                    return map;
                } else {
                    return map;
                }
            } catch (PackageManager.NameNotFoundException pe) {
                pe.printStackTrace();
                return map;
            }
        }
    }

    /**
     * 读取宿主应用中配置的meta-data
     *
     * @param metaDataKey 宿主应用中配置的meta-data Key
     * @return 未找到时返回""或null，否则为已找到的metadata
     */
    private String getDouyuMetaDataString(String metaDataKey) {
        // Returns an empty string when the context, package manager or meta-data is unavailable or
        // the lookup fails, but null when meta-data exists without this key.
        if (this.context == null) {
            return "";
        }
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager == null) {
            return "";
        } else {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    return appInfo.metaData.getString(metaDataKey);
                } else {
                    return "";
                }
            } catch (PackageManager.NameNotFoundException pe) {
                return "";
            }
        }
    }
}
