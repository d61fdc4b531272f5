package com.bytedance.ttgame.module.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.ttgame.module.AppForeground;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.example.rocketgame.StartedGame;
import com.melbevia.SettingsManager;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * A/B experiments after the game's start: values from the settings server, refreshed on entering the
 * foreground; the experiments read are named in the AppLog header.
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestServiceTest {
    @Test
    public void experimentsTakeTheServersValuesAndRefreshInTheForeground() throws Exception {
        AppForeground app = AppForeground.track();
        StartedGame game = StartedGame.start();
        IABTestService ab = RocketCn.getInstance().getComponent(IABTestService.class);

        // Registering a new experiment fetches the settings at once; a served value may hold a space.
        game.backend.putExperiment("btn_color", "light blue");
        game.backend.putExperiment("layout", "grid"); // never read
        ab.registerExperiment("btn_color", "button colour", "v0", "grey");
        StartedGame.waitFor(() -> "light blue".equals(ab.getExperimentValue("btn_color")));
        assertEquals("light blue", ab.getExperimentValue("btn_color"));
        Thread.sleep(200); // the fetch ends just after its values show; a fetch asked for meanwhile is dropped

        // A key the server doesn't know keeps its default; an unregistered key has no value.
        game.backend.putExperiment("btn_color", "red");
        ab.registerExperiment("font", "font", "v0", "serif");
        StartedGame.waitFor(() -> "red".equals(ab.getExperimentValue("btn_color")));
        assertEquals("red", ab.getExperimentValue("btn_color"));
        assertEquals("serif", ab.getExperimentValue("font"));
        assertNull(ab.getExperimentValue("never_registered"));
        // Registering a key again changes nothing and fetches nothing; nor does entering the
        // foreground within the refresh interval (an hour).
        game.backend.putExperiment("btn_color", "green");
        ab.registerExperiment("font", "font", "v1", "mono");
        app.backgroundAndBack();
        StartedGame.idle(200);
        Thread.sleep(300);
        assertEquals("red", ab.getExperimentValue("btn_color"));
        assertEquals("serif", ab.getExperimentValue("font"));

        // Back in the foreground after more than the refresh interval: the settings are fetched again.
        // The AppLog batch sent on leaving names the experiment ids (vids) of the experiments read.
        JSONObject[] batch = new JSONObject[1];
        AppLog.addSessionHook(new AppLog.ILogSessionHook() {
            @Override
            public void onLogSessionStart(long sessionId) {
            }

            @Override
            public void onLogSessionTerminate(long sessionId, String sessionValue, JSONObject sessionInfo) {
            }

            @Override
            public void onLogSessionBatchEvent(long sessionId, String sessionValue, JSONObject events) {
                batch[0] = events;
            }
        });
        hourPassed("lastNetworkFetchTime");
        hourPassed("lastForceFetchTime");
        app.backgroundAndBack();
        StartedGame.waitFor(() -> "green".equals(ab.getExperimentValue("btn_color")));
        assertEquals("green", ab.getExperimentValue("btn_color"));
        assertEquals("btn_color.0", batch[0].getJSONObject("header").getString("ab_sdk_version"));
    }

    /** The settings library's clock is the wall clock: move its last fetch an hour back. */
    private static void hourPassed(String field) throws ReflectiveOperationException {
        Field last = SettingsManager.class.getDeclaredField(field);
        last.setAccessible(true);
        last.setLong(null, last.getLong(null) - 3_700_000);
    }
}
