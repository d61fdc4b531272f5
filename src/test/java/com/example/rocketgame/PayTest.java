package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.huawei.android.hms.agent.HMSAgent;
import com.ss.android.common.applog.AppLog;
import com.ss.sys.ces.out.StcSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** What a callback answered: "ok"/"fail" and its result. */
    static final class Answer<T> implements IPayCallback<T> {
        volatile String how;
        volatile T result;

        @Override
        public void onSuccess(T r) {
            result = r;
            how = "ok";
        }

        @Override
        public void onFailed(T r) {
            result = r;
            how = "fail";
        }
    }

    @Test
    public void payAndQueryGoodsAfterTheStart() throws Exception {
        StartedGame game = StartedGame.start();
        RocketCn sdk = RocketCn.getInstance();

        Answer<RocketPayResult> loggedOut = new Answer<>();
        sdk.pay(game.activity, payInfo("x", "huawei.1.6"), loggedOut);
        StartedGame.waitFor(() -> loggedOut.how != null);
        assertEquals("fail", loggedOut.how);
        assertEquals(-1, loggedOut.result.getSdkCode());
        assertEquals("-101", loggedOut.result.getChannelCode());

        assertNotNull(LoginTest.login(game).success);
        String openId = com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig.getUniqueId();

        Answer<RocketGoods> goods = new Answer<>();
        QueryGoodsParams q = new QueryGoodsParams();
        q.setSdkOpenId(openId);
        q.setServerId("7");
        q.setRoleId("r1");
        sdk.queryGoods(game.activity, q, goods);
        StartedGame.waitFor(() -> goods.how != null);
        assertEquals("ok", goods.how);
        assertEquals(6, goods.result.getRocketGoods().size());
        String productId = goods.result.getRocketGoods().get(0).getProductId();
        assertEquals("huawei.7.6", productId);

        Answer<RocketPayResult> unpaid = new Answer<>();
        sdk.pay(game.activity, payInfo(openId, productId), unpaid);
        StartedGame.waitFor(() -> unpaid.how != null);
        assertEquals("fail", unpaid.how);
        assertEquals(String.valueOf(HMSAgent.PAY_NOT_PAID), unpaid.result.getChannelCode());
        assertNotNull(game.backend.order(unpaid.result.getGameOrderId()));

        HMSAgent.Pay.store = req -> 0;
        Answer<RocketPayResult> paid = new Answer<>();
        sdk.pay(game.activity, payInfo(openId, productId), paid);
        StartedGame.waitFor(() -> paid.how != null);
        assertEquals("ok", paid.how);
        assertEquals("0", paid.result.getChannelCode());
        assertEquals("6.00", game.backend.order(paid.result.getGameOrderId()).get("amount"));
        assertEquals(paid.result.getGameOrderId(), lastEvent("mgame_purchase_success").params.getString("order_id"));

        Answer<RocketPayResult> badOrder = new Answer<>();
        sdk.pay(game.activity, payInfo(openId, "huawei.7.none"), badOrder);
        StartedGame.waitFor(() -> badOrder.how != null);
        assertEquals("fail", badOrder.how);
        assertEquals(-2, badOrder.result.getSdkCode());
        assertNull(badOrder.result.getChannelCode());
        AppLog.Event failEvent = lastEvent("mgame_purchase_fail");
        assertEquals(-2, failEvent.params.getInt("error_code"));
        assertEquals("huawei.7.none", failEvent.params.getString("game_product_id"));
        assertEquals("r1", lastEvent("mgame_start_purchase").params.getString("role_id"));
        assertTrue(StcSDKFactory.getInstance().getReported().contains("pay"));
        Answer<RocketPayResult> badSession = new Answer<>();
        sdk.pay(game.activity, payInfo("nobody", productId), badSession);
        StartedGame.waitFor(() -> badSession.how != null);
        assertEquals(-4001, badSession.result.getSdkCode());

        Answer<RocketGoods> noGoods = new Answer<>();
        q.setSdkOpenId("nobody");
        sdk.queryGoods(game.activity, q, noGoods);
        StartedGame.waitFor(() -> noGoods.how != null);
        assertEquals("fail", noGoods.how);
        assertEquals(-4001, noGoods.result.getCode());
        assertEquals(noGoods.result.getMessage(), ShadowToast.getTextOfLatestToast());
    }

    private static AppLog.Event lastEvent(String name) {
        AppLog.Event found = null;
        for (AppLog.Event e : AppLog.getEvents()) {
            if (e.name.equals(name)) {
                found = e;
            }
        }
        assertNotNull(name, found);
        return found;
    }

    private static RocketPayInfo payInfo(String openId, String productId) {
        RocketPayInfo info = new RocketPayInfo();
        info.setSdkOpenId(openId);
        info.setProductId(productId);
        info.setAmount(600);
        info.setCurrency("CNY");
        info.setServerId("7");
        info.setRoleId("r1");
        info.setRoleName("hero");
        info.setRoleLevel("3");
        return info;
    }
}
