package com.evmeto.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class DYShareAPITest {

    private static final String DOUYU = "air.tv.douyu.android";

    /** Records what the authorization reports. */
    private static class Recorder implements DYAuthListener {
        final List<String> events = new ArrayList<>();
        Map<String, String> data;

        @Override public void onStart() { events.add("start"); }

        @Override public void onComplete() { events.add("complete"); }

        @Override public void onSuccess(Map<String, String> data) { events.add("success"); this.data = data; }

        @Override public void onError(String code, String message) { events.add("error " + code); }

        @Override public void onCancel() { events.add("cancel"); }
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Field instance = DYShareAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClickGuard.lastClickTime = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installDouyu(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = DOUYU;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void authorizesThroughTheDouyuAppAndRelaysTheCode() {
        installDouyu(10249000);
        Recorder recorder = new Recorder();
        DYShareAPI api = DYShareAPI.get(activity);

        api.doOAuthVerify(activity, recorder);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(257, started.requestCode);
        assertEquals(DOUYU, started.intent.getComponent().getPackageName());
        assertEquals("tv.douyu.view.activity.SocialAuthActivity", started.intent.getComponent().getClassName());
        assertEquals(activity.getPackageName(), started.intent.getStringExtra("Package_Name"));
        assertEquals("Android SDK V" + BuildConfig.VERSION_NAME, started.intent.getStringExtra("sdk_version"));

        Bundle social = new Bundle();
        social.putString("code", "auth-code-42");
        api.onActivityResult(257, 4096, new Intent().putExtra("DY_Social", social));

        assertEquals(List.of("start", "complete", "success"), recorder.events);
        assertEquals("auth-code-42", recorder.data.get("code"));
    }

    @Test
    public void relaysErrorsAndCancel() {
        installDouyu(10249000);
        Recorder recorder = new Recorder();
        DYShareAPI api = DYShareAPI.get(activity);
        api.doOAuthVerify(activity, recorder);

        Bundle error = new Bundle();
        error.putString("DY_error_code", "10000");
        api.onActivityResult(257, 4098, new Intent().putExtra("DY_Social", error));
        api.onActivityResult(257, 4097, null);

        assertEquals(List.of("start", "complete", "error 10000", "complete", "cancel"), recorder.events);
    }

    @Test
    public void refusesWithoutAUsableDouyuApp() {
        Recorder recorder = new Recorder();
        DYShareAPI.get(activity).doOAuthVerify(activity, recorder);
        assertEquals(List.of("error -100010"), recorder.events);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().startsWith("https://www.livestream.example/client/mobile"));

        installDouyu(10248999);
        ClickGuard.lastClickTime = 0;
        recorder.events.clear();
        DYShareAPI.get(activity).doOAuthVerify(activity, recorder);
        assertEquals(List.of("error -100011"), recorder.events);
    }
}
