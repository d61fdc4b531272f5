package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void splashStartsTheMainActivityAndInitSucceeds() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            System.setProperty("gsdk.backend", backend.url());
            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open")).putExtra("from", "push");
            ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class, launch).setup();
            // splash_interval 0 in the config means the default 2000 ms
            StartedGame.idle(1900);
            assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
            StartedGame.idle(100);
            Intent main = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(GameMainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("push", main.getStringExtra("from"));
            assertEquals(Uri.parse("game://open"), main.getData());

            Robolectric.buildActivity(GameMainActivity.class, main).setup();
            StartedGame.waitFor(() -> GameSplashActivity.initResult != null);
            assertEquals("init success", GameSplashActivity.initResult);
        }
    }
}
