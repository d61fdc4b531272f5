package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

/**
 * The account screens' host (login, switch, connect; TTAccountService starts it). Its skin suffix is
 * the custom UI name it is started with; without one it shows the default skin.
 */
public class LoginActivity extends FragmentActivity {
    public static final String EXTRA_CUSTOM_UI = "custom_ui";

    public String getSkinSuffix() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CUSTOM_UI);
    }

    public boolean isCustome() {
        return !TextUtils.isEmpty(getSkinSuffix());
    }
}
