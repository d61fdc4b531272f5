package com.bytedance.ttgame.module.cdkey;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.backend.BackendStandIn;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.example.rocketgame.StartedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CD-key exchange after the game's start: the backend judges each key it gets. */
@RunWith(RobolectricTestRunner.class)
public class CDKeyServiceTest {
    @Test
    public void aKeyIsExchangedOnceAndUnknownKeysFail() throws Exception {
        StartedGame game = StartedGame.start();
        ICDKeyService cdkeys = RocketCn.getInstance().getComponent(ICDKeyService.class);
        game.backend.issueCdkey("GIFT2026");

        String[] answer = exchange(cdkeys, new CDKeyInfo("GIFT2026", "open-7", "role-42", 1, "s1"));
        assertEquals("success", answer[0]);
        assertEquals("0 cdkey GIFT2026 exchanged for role role-42 of open-7", answer[1]);

        answer = exchange(cdkeys, new CDKeyInfo("GIFT2026", "open-8", "role-1", 1, "s1"));
        assertEquals("fail", answer[0]);
        assertEquals(BackendStandIn.CDKEY_USED + " cdkey GIFT2026 was already exchanged", answer[1]);

        answer = exchange(cdkeys, new CDKeyInfo("NOSUCHKEY", null, null, 1, ""));
        assertEquals("fail", answer[0]);
        assertEquals(BackendStandIn.CDKEY_UNKNOWN + " cdkey NOSUCHKEY does not exist", answer[1]);

        // two exchanges at once: each caller hears its own answer
        game.backend.issueCdkey("GIFT2027");
        String[] first = send(cdkeys, new CDKeyInfo("GIFT2027", "open-9", "role-2", 1, "s1"));
        String[] second = send(cdkeys, new CDKeyInfo("NOSUCHKEY", null, null, 1, ""));
        StartedGame.waitFor(() -> first[0] != null && second[0] != null);
        assertEquals("success", first[0]);
        assertEquals("fail", second[0]);
    }

    /** {"success"|"fail", "code message"}. */
    private static String[] exchange(ICDKeyService cdkeys, CDKeyInfo info) throws InterruptedException {
        String[] answer = send(cdkeys, info);
        StartedGame.waitFor(() -> answer[0] != null);
        return answer;
    }

    private static String[] send(ICDKeyService cdkeys, CDKeyInfo info) {
        String[] answer = new String[2];
        cdkeys.cdkeyExchange(info, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(CDkeyExchangeResult result) {
                answer[1] = result.getCode() + " " + result.getMessage();
                answer[0] = "success";
            }

            @Override
            public void onFail(CDkeyExchangeResult result) {
                answer[1] = result.getCode() + " " + result.getMessage();
                answer[0] = "fail";
            }
        });
        return answer;
    }
}
