package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game as a player does (splash, then main screen) against the backend stand-in,
 * and waits for the SDK's init. The SDK inits once per process, so a test class starts the game once:
 * each test class runs in its own JVM.
 */
public final class StartedGame {
    public final BackendStandIn backend;
    public final GameMainActivity activity;

    private StartedGame(BackendStandIn backend, GameMainActivity activity) {
        this.backend = backend;
        this.activity = activity;
    }

    public static StartedGame start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        System.setProperty("gsdk.backend", backend.url());
        ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
        idle(2000);
        GameMainActivity main = Robolectric.buildActivity(GameMainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> GameSplashActivity.initResult != null);
        assertEquals("init success", GameSplashActivity.initResult);
        return new StartedGame(backend, main);
    }

    /** Runs the main looper's due tasks for that long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (answers from the backend come on other threads first). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
    }
}
