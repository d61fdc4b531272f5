package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.melbevia.SamsungLogin;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Keeps what a callback was answered with. */
    public static final class Answer<T> implements IAccountCallback<T> {
        T success;
        T failed;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failed = result;
        }

        boolean done() {
            return success != null || failed != null;
        }
    }

    public static Answer<UserInfoResult> login(StartedGame game) throws InterruptedException {
        Answer<UserInfoResult> answer = new Answer<>();
        RocketCn.getInstance().login(game.activity, answer);
        StartedGame.waitFor(answer::done);
        return answer;
    }

    /** The player the store signs in on this device. */
    static String storePlayerId() throws InterruptedException {
        GameUserData[] user = new GameUserData[1];
        HMSAgent.Game.login(new com.huawei.android.hms.agent.game.handler.LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userData) {
                user[0] = userData;
            }

            @Override
            public void onChange() {
            }
        }, 1);
        StartedGame.waitFor(() -> user[0] != null);
        return user[0].playerId;
    }

    static List<String> events() {
        return AppLog.getEvents().stream().map(e -> e.name).collect(Collectors.toList());
    }

    @Test
    public void loginLogoutTokenExchangeAndFailures() throws Exception {
        StartedGame game = StartedGame.start();
        RocketCn rocket = RocketCn.getInstance();
        String playerId = storePlayerId();
        assertFalse(rocket.isLogin());

        // login: the store signs in, the server makes the account from the signed player
        Answer<UserInfoResult> ok = login(game);
        assertNull(ok.failed);
        assertEquals(0, ok.success.code);
        assertEquals(GameSdkConfig.getAccessToken(), ok.success.data.getToken());
        assertEquals("huawei", ok.success.data.getExtraData().getChannelId());
        assertEquals(playerId, game.backend.channelUidOf(GameSdkConfig.getUniqueId()));
        assertTrue(rocket.isLogin());
        assertTrue(events().containsAll(List.of("mgame_login_call", "mgame_login_channel_success",
                "mgame_login", "mgame_login_success")));
        assertTrue(MonitorUtils.getRecords().stream().anyMatch(r -> r.name.equals("login_gsdk_status_all")
                && r.category.optInt("status", -1) == 0));

        // logout ends the session on the server and here
        Answer<UserInfoResult> out = new Answer<>();
        rocket.logout(game.activity, out);
        StartedGame.waitFor(out::done);
        assertEquals(0, out.success.code);
        assertFalse(rocket.isLogin());

        // a login code is exchanged for an account and a token; a bad one clears them
        IRocketCnApi channel = ServiceManager.get().getService(IRocketCnApi.class);
        Answer<ExchangeTokenResponse> exchanged = new Answer<>();
        channel.setLoginCode("code-1", exchanged);
        StartedGame.waitFor(exchanged::done);
        assertEquals(exchanged.success.data.sdkOpenId, GameSdkConfig.getUniqueId());
        assertEquals(exchanged.success.data.accessToken, GameSdkConfig.getAccessToken());
        assertTrue(rocket.isLogin());
        Answer<ExchangeTokenResponse> refused = new Answer<>();
        channel.setLoginCode("", refused);
        StartedGame.waitFor(refused::done);
        assertEquals(-1, refused.failed.code);
        assertFalse(rocket.isLogin());

        // the server's refusals reach onFailed; only the account warning is shown to the player
        game.backend.refuseLogin("huawei", playerId, -4001, "account needs attention");
        Answer<UserInfoResult> warned = login(game);
        assertEquals(-4001, warned.failed.code);
        assertEquals("account needs attention", ShadowToast.getTextOfLatestToast());
        assertFalse(rocket.isLogin());
        game.backend.refuseLogin("huawei", playerId, -16000, "account blocked");
        Answer<UserInfoResult> blocked = login(game);
        assertEquals(-16000, blocked.failed.code);
        assertEquals("account blocked", blocked.failed.message);
        assertTrue(MonitorUtils.getRecords().stream().anyMatch(r -> r.name.equals("login_gsdk_status_error")
                && r.category.optInt("error_code") == -16000));

        // a failed store sign-in never reaches the server; a failed Samsung sign-in is answered too
        HMSAgent.Game.signInResult = 30;
        Answer<UserInfoResult> cancelled = login(game);
        assertEquals(-103, cancelled.failed.code);
        assertTrue(cancelled.failed.message.endsWith("30"));
        assertTrue(events().contains("mgame_login_channel_fail"));
        HMSAgent.Game.signInResult = 0;
        SamsungLogin.setSignParamValue("sign");
        Answer<UserInfoResult> samsung = new Answer<>();
        new SamsungLogin("samsung").login(game.activity, samsung);
        assertEquals(-103, samsung.failed.code);

        // no server: a network error
        game.backend.close();
        Answer<UserInfoResult> offline = login(game);
        assertEquals(-3000, offline.failed.code);
        assertFalse(rocket.isLogin());
        Answer<UserInfoResult> offlineOut = new Answer<>();
        rocket.logout(game.activity, offlineOut);
        StartedGame.waitFor(offlineOut::done);
        assertEquals(-3000, offlineOut.failed.code);
    }
}
