// Stand-in for the Qihoo 360 game SDK (no network, no screens). execute and invokeActivity answer
// at once by the intent's "function_code" extra: sign-in (257) and switch (258) with an access
// token built from the input (function, the app's package and the intent's extras), quit (2050)
// with "exit", anti-addiction (2052) with an adult status, real-name (260) with success. Pay is
// never charged: any other function answers "unpaid".
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Matrix {
    public static final int FUNC_LOGIN = 257;
    public static final int FUNC_SWITCH_ACCOUNT = 258;
    public static final int FUNC_REAL_NAME = 260;
    public static final int FUNC_QUIT = 2050;
    public static final int FUNC_ANTI_ADDICTION = 2052;

    private Matrix() {
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        answer(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        answer(context, intent, callback);
    }

    private static void answer(Context context, Intent intent, IDispatcherCallback callback) {
        if (callback == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        int function = extras.getInt("function_code", -1);
        try {
            callback.onFinished(result(context, function, extras).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(Context context, int function, Bundle extras) throws JSONException {
        JSONObject json = new JSONObject();
        switch (function) {
            case FUNC_LOGIN:
            case FUNC_SWITCH_ACCOUNT: {
                String user = "360_" + Integer.toHexString((context.getPackageName() + ":" + extras.getString("qihoo_user_id", "")).hashCode());
                json.put("errno", 0);
                json.put("data", new JSONObject().put("access_token", "token_" + function + "_" + user));
                return json;
            }
            case FUNC_QUIT:
                return json.put("which", 2).put("label", "exit");
            case FUNC_ANTI_ADDICTION:
                // status 3: the user is an adult
                json.put("error_code", 0);
                json.put("content", new JSONObject().put("ret", new JSONArray().put(new JSONObject().put("status", 3))));
                return json;
            case FUNC_REAL_NAME:
                return json.put("error_code", 0);
            default:
                return json.put("error_code", -1).put("error_msg", "unpaid");
        }
    }
}
