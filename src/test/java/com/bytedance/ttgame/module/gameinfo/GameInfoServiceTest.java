package com.bytedance.ttgame.module.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.ttgame.backend.BackendStandIn;
import com.bytedance.ttgame.module.gameinfo.api.GameInfoError;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.Role;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerZone;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.example.rocketgame.StartedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Roles and servers after the game's start, from the backend; pinging the servers (127.0.0.1 only). */
@RunWith(RobolectricTestRunner.class)
public class GameInfoServiceTest {
    @Test
    public void rolesServersAndPings() throws Exception {
        StartedGame game = StartedGame.start();
        IGameInfoService info = RocketCn.getInstance().getComponent(IGameInfoService.class);
        String local = "127.0.0.1:" + URI.create(game.backend.url()).getPort();
        game.backend.addServer(1, "s1", "Dawn", local, "1.0");
        game.backend.addServer(1, "s2", "Dusk", local, "2.0");
        game.backend.addServer(2, "s3", "Noon", "");
        game.backend.addRole("open-7", "s1", "r1", "Ann", 12);
        game.backend.addRole("open-8", "s2", "r2", "Bob", 3);

        RoleList roles = (RoleList) ask(cb -> info.getRoleList("open-7", cb));
        assertEquals(1, roles.getRoleList().size());
        Role ann = roles.getRoleList().get(0);
        assertEquals("r1 Ann 12 Dawn", ann.getRoleId() + " " + ann.getName() + " " + ann.getLevel() + " " + ann.getServerName());

        // Two role lists asked at once each reach their own caller.
        Object[] both = new Object[2];
        info.getRoleList("open-7", into(both, 0));
        info.getRoleList("open-8", into(both, 1));
        StartedGame.waitFor(() -> both[0] != null && both[1] != null);
        assertEquals("r1", ((RoleList) both[0]).getRoleList().get(0).getRoleId());
        assertEquals("r2", ((RoleList) both[1]).getRoleList().get(0).getRoleId());

        ServerList servers = (ServerList) ask(cb -> info.getServerList("1.0", "open-7", cb));
        assertEquals("1:[s1] 2:[s3]", zones(servers.getZoneList()));

        ServerRoleList mine = (ServerRoleList) ask(cb -> info.getServerAndRoleList("1.0", "open-7", cb));
        assertEquals("1:[s1]", zones(mine.getServerList()));
        assertEquals("r1", mine.getRoleList().get(0).getRoleId());

        // The backend refuses a server list without a game version.
        GameInfoError error = (GameInfoError) ask(cb -> info.getServerList(null, "open-7", cb));
        assertEquals(BackendStandIn.BAD_REQUEST, (int) error.getCode());

        // On Wi-Fi a server is pinged by its address; a server without one reports that.
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<ServerInfo> toPing = new ArrayList<>();
        for (ServerZone zone : servers.getZoneList()) {
            toPing.addAll(zone.getServerList());
        }
        Map<String, String> pings = new HashMap<>();
        boolean[] finished = new boolean[1];
        info.pingServerList(toPing, (server, e, isFinish) -> {
            pings.put(server.getServerId(), e.getMessage() + " " + (server.getTime() < 1000));
            finished[0] = isFinish;
        });
        // A second batch asked while the first has results to come is dropped.
        info.pingServerList(toPing, (server, e, isFinish) -> pings.put("second batch", e.getMessage()));
        StartedGame.waitFor(() -> finished[0]);
        assertTrue(finished[0]);
        assertNull(pings.get("second batch"));
        assertEquals("success true", pings.get("s1"));
        assertEquals("ip is empty true", pings.get("s3"));
    }

    private interface Call {
        @SuppressWarnings("rawtypes")
        void ask(IGameInfoService.GetGameInfoCallback callback);
    }

    private static Object ask(Call call) throws InterruptedException {
        Object[] answer = new Object[1];
        call.ask(into(answer, 0));
        StartedGame.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IGameInfoService.GetGameInfoCallback into(Object[] answers, int index) {
        return new IGameInfoService.GetGameInfoCallback() {
            @Override
            public void onSuccess(Object data) {
                answers[index] = data;
            }

            @Override
            public void onFail(GameInfoError error) {
                answers[index] = error;
            }
        };
    }

    private static String zones(List<ServerZone> zones) {
        StringBuilder out = new StringBuilder();
        for (ServerZone zone : zones) {
            List<String> ids = new ArrayList<>();
            for (ServerInfo server : zone.getServerList()) {
                ids.add(server.getServerId());
            }
            out.append(out.length() == 0 ? "" : " ").append(zone.getZoneId()).append(':').append(ids);
        }
        return out.toString().replace(" ,", ",");
    }
}
