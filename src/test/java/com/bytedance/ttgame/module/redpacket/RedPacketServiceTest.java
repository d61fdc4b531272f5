package com.bytedance.ttgame.module.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.ttgame.module.AppForeground;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.example.rocketgame.LoginTest;
import com.example.rocketgame.StartedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Red packet: back in the foreground, an invitation code on the clipboard relates the player to the inviter. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketServiceTest {
    @Test
    public void anInvitationCodeOnTheClipboardIsRelatedInTheForeground() throws Exception {
        AppForeground app = AppForeground.track();
        StartedGame game = StartedGame.start();
        LoginTest.login(game);
        String player = GameSdkConfig.getUniqueId();
        game.backend.addInviter("C20261217", "inviter-1");
        ClipboardManager clipboard = (ClipboardManager) game.activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // A code the backend doesn't know: nothing is related and the clipboard keeps it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "join me with C999999!"));
        app.backgroundAndBack();
        StartedGame.idle(500);
        Thread.sleep(500);
        StartedGame.idle(100);
        assertNull(game.backend.relationOf(player));
        assertEquals("join me with C999999!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A known code: the player is related and the clipboard cleared.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "red packet! code C20261217 open the game"));
        app.backgroundAndBack();
        StartedGame.waitFor(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);
        assertEquals("C20261217", game.backend.relationOf(player));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
