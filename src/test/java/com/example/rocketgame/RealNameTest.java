package com.example.rocketgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.example.rocketgame.LoginTest.Answer;
import com.huawei.android.hms.agent.HMSAgent;
import com.melbevia.CloudConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static RealVerifyInfo isVerifyV2(StartedGame game) throws InterruptedException {
        RealVerifyInfo[] info = new RealVerifyInfo[1];
        RocketCn.getInstance().isVerifyV2(game.activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo realVerifyInfo) {
                info[0] = realVerifyInfo;
            }

            @Override
            public void onFail() {
            }
        });
        StartedGame.waitFor(() -> info[0] != null);
        return info[0];
    }

    /** Opens the store's certification panel, where the player ends with that real-name state and result code. */
    private static Answer<UserInfoResult> verifyOnPanel(StartedGame game, int certification, int panelResult)
            throws InterruptedException {
        Answer<UserInfoResult> answer = new Answer<>();
        RocketCn.getInstance().realNameVerify(game.activity, 0, answer);
        StartedGame.idle(100);
        IntentForResult panel = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(1000, panel.requestCode);
        HMSAgent.Game.setCertification(certification);
        RocketCn.getInstance().onActivityResultForCurrent(game.activity, panel.requestCode, panelResult, null);
        StartedGame.waitFor(answer::done);
        return answer;
    }

    @Test
    public void realNameVerificationAndStatus() throws Exception {
        StartedGame game = StartedGame.start();
        RocketCn rocket = RocketCn.getInstance();
        game.backend.setIdentityType(2);
        CloudConfigManager.getInstance().refreshCloudData();
        StartedGame.waitFor(() -> CloudConfigManager.getInstance().getIdentityType() == 2);

        // the server check needs a logged-in player
        Answer<UserInfoResult> notLoggedIn = new Answer<>();
        rocket.secondRealNameVerify(game.activity, "张三", "110105200001011238", notLoggedIn);
        StartedGame.idle(500);
        assertEquals(game.activity.getString(game_sdk.packers.rocket_sdk.R.string.gsdk_account_not_login),
                ShadowToast.getTextOfLatestToast());
        assertFalse(notLoggedIn.done());

        // a player the store has not verified
        assertEquals(0, LoginTest.login(game).success.code);
        String openId = GameSdkConfig.getUniqueId();
        assertFalse(rocket.isVerify());
        assertFalse(isVerifyV2(game).isVerify());

        // the panel is closed without verifying
        Answer<UserInfoResult> closed = verifyOnPanel(game, -1, 0);
        assertEquals(-1, closed.failed.code);
        assertFalse(closed.failed.data.getExtraData().isVerified());
        assertEquals(2, closed.failed.data.getExtraData().getIdentityType());
        // the panel answers done but the store still has no verification
        assertEquals(-1, verifyOnPanel(game, -1, 1).failed.code);

        // the player verifies on the panel as a minor: the server is told
        Answer<UserInfoResult> verified = verifyOnPanel(game, 0, 1);
        assertNull(verified.failed);
        assertTrue(verified.success.data.getExtraData().isVerified());
        assertEquals(2, verified.success.data.getExtraData().getIdentityType());
        StartedGame.waitFor(() -> game.backend.realNameOf(openId)[0]);
        assertArrayEquals(new boolean[]{true, false}, game.backend.realNameOf(openId));
        assertTrue(isVerifyV2(game).isVerify());
        // a verified player gets no panel
        rocket.realNameVerify(game.activity, 0, new Answer<>());
        StartedGame.idle(200);
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());

        // isVerify is what the store said at the last sign-in
        assertFalse(rocket.isVerify());
        LoginTest.login(game);
        assertTrue(rocket.isVerify());

        // the server judges the name and the identity number
        Answer<UserInfoResult> badNumber = new Answer<>();
        rocket.secondRealNameVerify(game.activity, "张三", "110105200001011239", badNumber);
        StartedGame.waitFor(badNumber::done);
        assertEquals(-1, badNumber.failed.code);
        Answer<UserInfoResult> adult = new Answer<>();
        rocket.secondRealNameVerify(game.activity, "张三", "110105200001011238", adult);
        StartedGame.waitFor(adult::done);
        assertEquals(0, adult.success.code);
        assertArrayEquals(new boolean[]{true, true}, game.backend.realNameOf(openId));
    }
}
