package com.example.rocketgame;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitWithoutAppConfigTest {
    @Test
    public void initFailsWithoutTheAppObject() throws Exception {
        String[] answer = new String[1];
        InitCallback callback = new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                answer[0] = "success";
            }

            @Override
            public void onFailed(String message) {
                answer[0] = message;
            }
        };
        // the main activity's name comes from the "app" object, so init stops with it missing
        assertThrows(NullPointerException.class, () -> RocketCn.getInstance()
                .init(ExampleGameWithoutAppConfig.appWithConfig(ExampleGameWithoutAppConfig.CONFIG), callback));
        assertNull(answer[0]);
    }
}
