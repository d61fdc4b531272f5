package com.example.rocketgame;

import android.os.Bundle;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.SplashActivity;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

/**
 * The example game's launch screen. The SDK's splash reads the config that init loads, so the game
 * starts the SDK here, before the splash is built.
 */
public class GameSplashActivity extends SplashActivity {
    /** What init answered: "init success" or "init failed: " and the message; null until then. */
    public static volatile String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RocketCn.getInstance().init(getApplication(), new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                report("init success");
            }

            @Override
            public void onFailed(String message) {
                report("init failed: " + message);
            }
        });
        super.onCreate(savedInstanceState);
    }

    private static void report(String result) {
        initResult = result;
        System.out.println("[game] " + result);
    }
}
