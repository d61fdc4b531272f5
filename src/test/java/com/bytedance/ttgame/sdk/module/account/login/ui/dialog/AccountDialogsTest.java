package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import game_sdk.packers.rocket_sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each dialog opens on the account screen's host and each of its buttons reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    private LoginActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void click(Dialog dialog, int... buttons) {
        for (int id : buttons) {
            dialog.show();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.findViewById(id).performClick());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bindConflict() {
        BindConflictAccountDialog dialog = BindConflictAccountDialog.create(activity, "Google", "Facebook",
                new BindConflictAccountDialog.ConflictAccountListener() {
                    public void onConfirm() { calls.add("confirm"); }
                    public void onCancel() { calls.add("cancel"); }
                });
        click(dialog, R.id.btn_cancel, R.id.btn_confirm);
        assertEquals("该Google账号已绑定其他Facebook账号", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void bindThree() {
        click(BindThreeAccountDialog.create(activity, new BindThreeAccountDialog.BindThreeAccountListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        }), R.id.btn_cancel, R.id.btn_confirm);
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void deleteAccount() {
        click(DeleteAccountDialog.create(activity, new DeleteAccountDialog.DeleteAccountListener() {
            public void onDelete() { calls.add("delete"); }
            public void onCancel() { calls.add("cancel"); }
        }), R.id.btn_cancel, R.id.btn_delete);
        assertEquals(List.of("cancel", "delete"), calls);
    }

    @Test
    public void reBindUseCode() {
        ReBindUseCodeDialog dialog = ReBindUseCodeDialog.create(activity, "use code?", "Rebind",
                new ReBindUseCodeDialog.ReBindUseCodeListener() {
                    public void onConfirm() { calls.add("confirm"); }
                    public void onCancel() { calls.add("cancel"); }
                });
        click(dialog, R.id.btn_cancel, R.id.btn_confirm);
        assertEquals("Rebind", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void rebindFail() {
        RebindFailDialog dialog = RebindFailDialog.create(activity, "failed", "Retry",
                new RebindFailDialog.RebindFailListener() {
                    public void onConfirm() { calls.add("confirm"); }
                    public void onCancel() { calls.add("cancel"); }
                });
        click(dialog, R.id.btn_cancel, R.id.btn_confirm);
        assertEquals("failed", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void tipsBind() {
        click(TipsBindAccountDialog.create(activity, new TipsBindAccountDialog.TipsBindAccountListener() {
            public void onBind() { calls.add("bind"); }
            public void onEnter() { calls.add("enter"); }
        }), R.id.btn_bind, R.id.btn_enter);
        assertEquals(List.of("bind", "enter"), calls);
    }

    @Test
    public void authBindVisitor() {
        click(TipsAuthBindVisitorDialog.create(activity, new TipsAuthBindVisitorDialog.OnBindListener() {
            public void onBind() { calls.add("bind"); }
            public void onCancel() { calls.add("cancel"); }
        }), R.id.btn_bind, R.id.btn_cancel);
        assertEquals(List.of("bind", "cancel"), calls);
    }
}
