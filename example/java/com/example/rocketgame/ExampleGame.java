package com.example.rocketgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Runs the example game under Robolectric, as a player would start it: the backend stand-in on this
 * machine, the splash screen, then the main screen; it prints what the SDK answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void run() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            System.setProperty("gsdk.backend", backend.url());
            ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
            idle(2000);
            Intent main = shadowOf(splash.get()).getNextStartedActivity();
            Robolectric.buildActivity(GameMainActivity.class, main).setup();
            for (int i = 0; i < 50 && GameSplashActivity.initResult == null; i++) {
                idle(100);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
