package com.bytedance.ttgame.module.notice;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.backend.BackendStandIn;
import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.NoticeFetchError;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.example.rocketgame.StartedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import game_sdk.packers.rocket_sdk.R;

/** Notices after the game's start: the backend picks them by the request's fields; no network gives the message. */
@RunWith(RobolectricTestRunner.class)
public class NoticeServiceTest {
    @Test
    public void noticesForTheRequestAndTheNetworkErrorMessage() throws Exception {
        StartedGame game = StartedGame.start();
        INoticeService notices = RocketCn.getInstance().getComponent(INoticeService.class);
        game.backend.publishNotice("Maintenance", "s1 is down at 3:00", Collections.singletonMap("server_id", "s1"));
        game.backend.publishNotice("Welcome", "to the game", Collections.singletonMap("platform", "android"));

        Object[] answer = fetch(game, notices, Collections.singletonMap("server_id", "s2"));
        ResponseData data = (ResponseData) answer[0];
        assertEquals(1, data.getNotices().size());
        assertEquals("Welcome", data.getNotices().get(0).get("title"));

        // No server answers: the network error and its message.
        BackendStandIn gone = BackendStandIn.start();
        gone.close();
        System.setProperty(RetrofitService.BACKEND_PROPERTY, gone.url());
        answer = fetch(game, notices, Collections.singletonMap("server_id", "s1"));
        System.setProperty(RetrofitService.BACKEND_PROPERTY, game.backend.url());
        NoticeFetchError error = (NoticeFetchError) answer[0];
        assertEquals(-1, error.getCode());
        assertEquals(game.activity.getString(R.string.gsdk_notice_notwork_unavailable), error.getMessage());
    }

    private static Object[] fetch(StartedGame game, INoticeService notices, Map<String, String> fields) throws InterruptedException {
        Object[] answer = new Object[1];
        notices.fetchNotices(game.activity, fields, new INoticeService.FetchNoticesCallback() {
            @Override
            public void onSuccess(ResponseData data) {
                answer[0] = data;
            }

            @Override
            public void onFail(NoticeFetchError error) {
                answer[0] = error;
            }
        });
        StartedGame.waitFor(() -> answer[0] != null);
        return answer;
    }
}
