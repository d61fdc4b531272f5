package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.backend.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
        System.setProperty("gsdk.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void splashStartsTheMainActivityAndInitSucceeds() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open")).putExtra("from", "push");
        ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("push", main.getStringExtra("from"));
        assertEquals(Uri.parse("game://open"), main.getData());

        Robolectric.buildActivity(GameMainActivity.class, main).setup();
        for (int i = 0; i < 50 && GameSplashActivity.initResult == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("init success", GameSplashActivity.initResult);
    }
}
