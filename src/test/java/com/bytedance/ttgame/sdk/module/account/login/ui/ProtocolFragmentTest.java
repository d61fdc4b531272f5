package com.bytedance.ttgame.sdk.module.account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.melbevia.ProtocolInfo;

import game_sdk.packers.rocket_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The protocol page shows its two tabs on the login screen; accepting records it and goes back. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFragmentTest {

    private static ProtocolInfo info(String title, String url) {
        ProtocolInfo info = new ProtocolInfo();
        info.protocolTitle = title;
        info.protocolUrl = url;
        return info;
    }

    @Test
    public void showsTheProtocolTabsAndAccepting() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<ProtocolInfo> protocols = new ArrayList<>();
        protocols.add(info("User agreement", "https://gsdk.example/protocol/user.html"));
        protocols.add(info("Privacy policy", "https://gsdk.example/protocol/private.html"));
        Bundle args = new Bundle();
        args.putSerializable("protocol_info", protocols);
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack("protocol").commit();
        ShadowLooper.idleMainLooper();

        View page = fragment.getView();
        RadioButton one = page.findViewById(R.id.rb_one);
        RadioButton two = page.findViewById(R.id.rb_two);
        assertEquals("User agreement", one.getText().toString());
        assertTrue(one.isChecked());
        assertEquals("Privacy policy", two.getText().toString());
        assertEquals(View.VISIBLE, two.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_countersign).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_close).getVisibility());
        assertTrue(page.findViewById(R.id.webview_parent).isShown());

        page.findViewById(R.id.btn_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, ViewModelProviders.of(activity).get(LoginViewModel.class).getAcceptPolicyLiveData().getValue());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
