package com.example.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    @Test
    public void theRestOfTheFacadeAfterTheStart() throws Exception {
        StartedGame game = StartedGame.start();
        RocketCn sdk = RocketCn.getInstance();
        IRocketCnApi api = ServiceManager.get().getService(IRocketCnApi.class);

        // Role report: enterGame saves the role with the store.
        CpUploadInfo role = new CpUploadInfo.Builder().setZonename("zone 3").setRolename("hero")
                .setRolelevel("12").setPartyname("guild").build();
        sdk.enterGame(game.activity, role);
        sdk.createNewRole(game.activity, role);
        sdk.roleLevelUp(game.activity, role);
        sdk.roleExit(game.activity, role);
        StartedGame.waitFor(() -> HMSAgent.Game.getSavedPlayerInfo() != null);
        GamePlayerInfo saved = HMSAgent.Game.getSavedPlayerInfo();
        assertEquals("zone 3", saved.area);
        assertEquals("12", saved.rank);
        assertEquals("hero", saved.role);
        assertEquals("guild", saved.sociaty);

        // Ids and data.
        String did = sdk.getDeviceID(game.activity);
        String iid = sdk.getInstallID(game.activity);
        assertFalse(did.isEmpty());
        assertEquals(TeaAgent.getServerDeviceId(), did);
        assertEquals(TeaAgent.getInstallId(), iid);
        Map<String, String> basic = sdk.getBasicData(game.activity);
        assertEquals(did, basic.get("device_id"));
        assertEquals(iid, basic.get("iid"));
        assertEquals("1781", basic.get("aid"));
        assertEquals("huawei", api.getChannelOp(game.activity));
        assertEquals("huawei", api.getChannel(game.activity));

        // Device registration: new ids reach the listeners and the getters.
        List<String> told = new ArrayList<>();
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
            @Override
            public void onRemoteConfigUpdate(boolean hasUpdate, boolean local) {
            }

            @Override
            public void onDidLoadLocally(boolean notifyUpdate) {
            }

            @Override
            public void onDeviceRegistrationInfoChanged(String deviceId, String installId) {
                told.add(deviceId + "/" + installId);
            }
        });
        DeviceRegisterManager.clearDidAndIid(game.activity, "test");
        assertEquals(1, told.size());
        assertNotEquals(did, sdk.getDeviceID(game.activity));
        assertEquals(sdk.getDeviceID(game.activity) + "/" + sdk.getInstallID(game.activity), told.get(0));

        // Emulator check from the device's properties.
        List<Object> emulator = new ArrayList<>();
        IEmulatorCallback<Boolean> emulatorCallback = new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                emulator.add(result);
            }

            @Override
            public void onFailed(int code, String message) {
                emulator.add(code);
            }
        };
        sdk.isEmulator(emulatorCallback);
        ShadowBuild.setHardware("ranchu");
        sdk.isEmulator(emulatorCallback);
        assertEquals(List.of(false, true), emulator);

        // Permissions: a denied camera answers false and explains itself in a toast.
        List<String> permissionAnswers = new ArrayList<>();
        IPermissionReqListener permissionListener = new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                permissionAnswers.add("granted=" + granted);
            }

            @Override
            public void onPrivacyResult(boolean requested, boolean granted) {
                permissionAnswers.add("privacy=" + requested);
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        api.requestPermission(game.activity, camera, permissionListener);
        int requestCode = shadowOf(game.activity).getLastRequestedPermission().requestCode;
        api.dispatchPermissionResult(game.activity, requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("privacy=false", "granted=false"), permissionAnswers);
        assertEquals(game.activity.getString(game_sdk.packers.rocket_sdk.R.string.gsdk_webview_upload_permission_video),
                ShadowToast.getTextOfLatestToast());
        shadowOf(game.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        api.requestPermission(game.activity, camera, permissionListener);
        assertEquals("granted=true", permissionAnswers.get(2));

        // Events: the game's own as given, the SDK's with the "mgame_" prefix once.
        api.onEvent("game_event", new JSONObject().put("k", 1));
        SdkCoreData.getInstance().sendLog("role_event", new JSONObject());
        SdkCoreData.getInstance().sendLog("mgame_done", new JSONObject());
        List<String> names = LoginTest.events();
        List<String> last = names.subList(names.size() - 3, names.size());
        assertEquals(List.of("game_event", "mgame_role_event", "mgame_done"), last);
        api.monitorEvent("game_monitor", new JSONObject().put("status", 1), new JSONObject(), null);
        List<MonitorUtils.Record> records = MonitorUtils.getRecords();
        assertEquals("game_monitor", records.get(records.size() - 1).name);

        // The rest as written.
        sdk.appWillOpenUrl(Uri.parse("game://open"), game.activity);
        boolean[] noDialog = {false};
        sdk.exit(game.activity, () -> noDialog[0] = true);
        assertTrue(noDialog[0]);
        ISecureService secure = sdk.getComponent(ISecureService.class);
        assertNotNull(secure);
        sdk.onActivityResult(1, 0, null);
        sdk.onNewIntent(game.activity, new Intent());
        sdk.onRestart(game.activity);
        sdk.onDestroy();
        assertNotSame(api, ServiceManager.get().getService(IRocketCnApi.class));
    }
}
