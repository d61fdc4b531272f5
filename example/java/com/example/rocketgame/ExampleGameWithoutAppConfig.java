package com.example.rocketgame;

import android.app.Application;
import android.content.res.AssetManager;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs the example game's init with a config.json that has no "app" object, and prints how it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameWithoutAppConfig {
    static final String CONFIG = "{\"channel\":{\"huawei_appid\":\"100200300\",\"huawei_cid\":\"890086000102400000\"}}";

    @Test
    public void run() throws Exception {
        try {
            RocketCn.getInstance().init(appWithConfig(CONFIG), new InitCallback() {
                @Override
                public void onSuccess(InitResult result) {
                    System.out.println("[game] init success");
                }

                @Override
                public void onFailed(String message) {
                    System.out.println("[game] init failed: " + message);
                }
            });
        } catch (RuntimeException e) {
            System.out.println("[game] init failed: " + e);
        }
    }

    /** The game's application, with assets that hold only the given config.json. */
    static Application appWithConfig(String configJson) throws Exception {
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.json"));
            zip.write(configJson.getBytes("UTF-8"));
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return new Application() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
