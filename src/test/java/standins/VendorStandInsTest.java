package standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;
import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;
import com.evmeto.gamesdk.DouyuCallback;
import com.evmeto.gamesdk.DouyuGameSdk;
import com.evmeto.gamesdk.DouyuSdkParams;
import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.yulong.android.paysdk.api.CoolpayApi;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Each store stand-in signs in with an account built from its input and never takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class VendorStandInsTest {
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void baidu() {
        BDGameSDKSetting setting = new BDGameSDKSetting();
        setting.setAppID(1234);
        BDGameSDK.init(activity, setting, (code, desc, none) -> answers.add("init " + code));
        BDGameSDK.login(activity, (code, desc, none) -> answers.add("login " + code));
        assertTrue(BDGameSDK.isLogined());
        assertTrue(BDGameSDK.getLoginUid().startsWith("bd1234_"));
        assertNotNull(BDGameSDK.getLoginAccessToken());
        BDGameSDK.pay(activity, new PayOrderInfo(), null, (code, desc, order) -> answers.add("pay " + code + " " + desc));
        assertEquals(List.of("init 0", "login 0", "pay -31 unpaid"), answers);
        BDGameSDK.logout();
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void ysdk() {
        YSDKApi.onCreate(activity);
        final UserLoginRet[] received = new UserLoginRet[1];
        YSDKApi.setUserListener(new UserListener() {
            @Override public void OnLoginNotify(UserLoginRet ret) { received[0] = ret; }

            @Override public void OnWakeupNotify(WakeupRet ret) { }

            @Override public void OnRelationNotify(UserRelationRet ret) { }
        });
        YSDKApi.login(ePlatform.WX);
        assertEquals(0, received[0].flag);
        assertEquals(2, received[0].platform);
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        assertEquals(received[0].open_id, record.open_id);
        assertEquals(received[0].getPayToken(), record.getPayToken());
        YSDKApi.recharge("1", "60", false, new byte[0], "", ret -> answers.add(ret.ret + "/" + ret.payState));
        assertEquals(List.of("0/1"), answers);
    }

    @Test
    public void qihoo() throws Exception {
        Intent login = new Intent(activity, ContainerActivity.class).putExtra("function_code", 257);
        Matrix.execute(activity, login, answers::add);
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(0, answer.getInt("errno"));
        assertTrue(answer.getJSONObject("data").getString("access_token").startsWith("token_257_360_"));
        Matrix.invokeActivity(activity, new Intent().putExtra("function_code", 1025), answers::add);
        assertEquals("unpaid", new JSONObject(answers.get(1)).getString("error_msg"));
    }

    @Test
    public void coolpad() {
        Bundle input = new Bundle();
        input.putString("scope", "get_basic_userinfo");
        input.putString("responseType", "code");
        Coolcloud.get(activity, "app1").login(activity, input, new Handler(Looper.getMainLooper()), new OnResultListener() {
            @Override public void onResult(Bundle result) { answers.add("code " + result.getString("code")); }

            @Override public void onError(ErrInfo error) { answers.add("error"); }

            @Override public void onCancel() { answers.add("cancel"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.get(0).startsWith("code cc_"));
        CoolpayApi.createCoolpayApi(activity, "app1").startPay(activity, new PayInfo(), new CoolYunAccessInfo(),
                result -> answers.add(result.getResultStatus() + " " + result.getResult()), 0, 0);
        assertEquals("-1 unpaid", answers.get(1));
    }

    @Test
    public void gionee() {
        GamePlatform.init(activity, "key");
        final AccountInfo[] account = new AccountInfo[1];
        GamePlatform.loginAccount(activity, true, new GamePlatform.LoginListener() {
            @Override public void onSuccess(AccountInfo info) { account[0] = info; }

            @Override public void onError(Object error) { }

            @Override public void onCancel() { }
        });
        assertTrue(account[0].mToken.startsWith("token_gn_"));
    }

    @Test
    public void samsung() {
        IAppPay.init(activity, 0, "app9", "samsung");
        final String[] sign = new String[1];
        IAppPay.startLogin(activity, "param", new ILoginResultCallback() {
            @Override public void onSuccess(String signValue, Map<String, String> userInfo) { sign[0] = signValue; }

            @Override public void onFaild(String errorCode, String errorMessage) { }

            @Override public void onCanceled() { }
        });
        assertTrue(sign[0].startsWith("appid=app9&userid=ss_"));
        IAppPay.startPay(activity, "param", "", (code, signValue, info) -> answers.add(code + " " + info));
        assertEquals(List.of("2 unpaid"), answers);
    }

    @Test
    public void douyu() {
        DouyuCallback record = new DouyuCallback() {
            @Override public void onSuccess(DouyuSdkParams params) { answers.add("ok " + params.get("sid", "-")); }

            @Override public void onError(String code, String msg) { answers.add("error " + code); }
        };
        DouyuGameSdk.getInstance().login(activity, record);
        DouyuGameSdk.getInstance().pay(new DouyuSdkParams().put("third_order_id", "o1"), record);
        assertTrue(answers.get(0).startsWith("ok dy_"));
        assertNotEquals("ok -", answers.get(0));
        assertEquals("error -1", answers.get(1));
    }
}
