package com.bytedance.ttgame.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.bytedance.ttgame.backend.BackendStandIn;
import com.bytedance.ttgame.core.ISdkEngineService;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.module.floating.api.IFloatingService;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.model.Location;
import com.bytedance.ttgame.module.log.api.ILogService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.melbevia.CrashManager;
import com.melbevia.FloatingMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

/** The module services (log, location, crash, file upload, floating ball, security) after the SDK's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModuleServicesTest.GeocoderAnswering.class)
public class ModuleServicesTest {
    private Application app;
    private BackendStandIn backend;

    /** Test shadow: the platform geocoder answers with the address the test sets. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswering {
        static volatile List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start();
        System.setProperty("gsdk.backend", backend.url());
        SdkConfig config = new SdkConfig();
        config.appId = "1781";
        config.appName = "Demo";
        config.channel = "huawei";
        config.packageName = app.getPackageName();
        ServiceManager.get().getService(ISdkEngineService.class).init(app, config, new ICallback<SdkEngineCallback>() {
            public void onSuccess(SdkEngineCallback result) { }
            public void onFailed(SdkEngineCallback result) { }
        });
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopBackend() {
        System.clearProperty("gsdk.backend");
        backend.close();
    }

    @Test
    public void logWritesTheGameLineToTheSdkLog() {
        StringBuilder lines = new StringBuilder();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                lines.append(priority).append('/').append(tag).append(": ").append(message);
            }
        };
        Timber.plant(tree);
        try {
            int written = ServiceManager.get().getService(ILogService.class).log(ILogService.LogLevel.INFO, "level 3 cleared");

            assertEquals(0, written);
            assertEquals(android.util.Log.WARN + "/CP-INFO: level 3 cleared", lines.toString());
        } finally {
            Timber.uproot(tree);
        }
    }

    @Test
    public void crashReportKeepsTheParamsAndTags() {
        ICrashService crash = ServiceManager.get().getService(ICrashService.class);
        crash.init(app);
        crash.addCustomParams(new HashMap<>(Collections.singletonMap("role", "r1")));
        crash.addTags(new HashMap<>(Collections.singletonMap("server", "s1")));

        crash.reportCrash("boom", "GameError", "at Game.run");

        List<CrashManager.Report> reports = CrashManager.getReports();
        CrashManager.Report last = reports.get(reports.size() - 1);
        assertEquals("boom", last.reason);
        assertEquals("GameError", last.name);
        assertEquals("s1", last.tags.get("server"));
        assertEquals("r1", last.userData.get("role"));
    }

    @Test
    public void uploadSendsTheFileAndAnswersOnTheMainThread() throws Exception {
        File file = new File(app.getFilesDir(), "game.log");
        Files.write(file.toPath(), "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8));
        AtomicReference<Boolean> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();

        ServiceManager.get().getService(IFileUploadService.class).uploadFileAtPath(null, "bug", new HashMap<>(), file.getPath(), ok -> {
            thread.set(Thread.currentThread());
            result.set(ok);
        });
        awaitMain(result);

        assertEquals(Boolean.TRUE, result.get());
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(1, backend.uploads().size());
        assertEquals("game.log", backend.uploads().get(0).get("filename"));
        assertEquals("gameLogFile", backend.uploads().get(0).get("logtype"));
        assertEquals("bug", backend.uploads().get(0).get("scene"));
        assertEquals("line 1\nline 2\n", backend.uploads().get(0).get("content"));
    }

    @Test
    public void uploadOfAMissingFileFails() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();

        ServiceManager.get().getService(IFileUploadService.class).uploadFileAtPath("gameLogFile", "gameLog", new HashMap<>(),
                new File(app.getFilesDir(), "absent.log").getPath(), result::set);
        awaitMain(result);

        assertEquals(Boolean.FALSE, result.get());
        assertTrue(backend.uploads().isEmpty());
    }

    @Test
    public void floatingBallShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IFloatingService floating = ServiceManager.get().getService(IFloatingService.class);

        floating.showFloatingView(activity);
        ShadowLooper.idleMainLooper();
        FloatingMenuView ball = floatingView(activity);
        assertNotNull(ball);
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.findViewById(game_sdk.packers.rocket_sdk.R.id.img_floating_icon).getVisibility());

        floating.hideFloatingView(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(ball.isAttachedToWindow());
        assertNull(floatingView(activity));
    }

    @Test
    public void secureServiceKeepsTheIdsAndShowsTheCaptcha() {
        ISecureService secure = ServiceManager.get().getService(ISecureService.class);
        secure.init(app, SdkCoreData.getInstance().getConfig());
        secure.setParams("did-1", "iid-1");
        secure.setUserInfo(2, "uid-9");
        secure.setSession("sess-1");
        secure.reportNow("pay");
        assertTrue(secure.getSecureHeaders(), secure.getSecureHeaders().contains("did-1"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder events = new StringBuilder();
        PopCheckCodeCallback recorder = new PopCheckCodeCallback() {
            public void dialogOnReady() { events.append("ready;"); }
            public void dialogOnClose(int closeType) { events.append("close;"); }
            public void dialogOnError(String msg) { events.append("error:").append(msg); }
            public void dialogOnResult(boolean succeed, String response) { events.append("result:").append(succeed); }
        };
        secure.popCheckCode(activity, "login", "13800000000", 1, recorder);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("ready;result:true", events.toString());

        // a captcha still open when the service is released closes without a callback
        secure.popCheckCode(activity, "login", "13800000000", 1, recorder);
        secure.onRelease();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("ready;result:true", events.toString());
    }

    @Test
    public void locationIsCachedFromTheDevicesPosition() {
        ILocationService location = ServiceManager.get().getService(ILocationService.class);
        givePosition("China", "Zhejiang", "Hangzhou", "CN");

        location.initLocationSDK(app);
        location.reportCountry(app);

        Location info = location.getLocationInfo(app);
        assertEquals("China", info.country);
        assertEquals("Hangzhou", info.city);
        assertEquals("CN", info.countryCode);
    }

    @Test
    public void reportCountryRetriesUntilAPositionIsKnown() throws Exception {
        ILocationService location = ServiceManager.get().getService(ILocationService.class);
        location.initLocationSDK(app);

        location.reportCountry(app);
        assertNull(location.getLocationInfo(app));

        givePosition("China", "Sichuan", "Chengdu", "CN");
        long deadline = System.currentTimeMillis() + 15000;
        while (location.getLocationInfo(app) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        assertEquals("Chengdu", location.getLocationInfo(app).city);
    }

    private void givePosition(String country, String province, String city, String code) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName(country);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setCountryCode(code);
        GeocoderAnswering.answer = Collections.singletonList(address);
    }

    private static FloatingMenuView floatingView(Activity activity) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof FloatingMenuView) {
                return (FloatingMenuView) view;
            }
        }
        return null;
    }

    private static void awaitMain(AtomicReference<Boolean> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
