package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.melbevia.LoadingHost;
import com.melbevia.LoadingView;
import com.melbevia.LoginKeys;

/**
 * The account screens' host (login, switch, connect; TTAccountService starts it). Its skin suffix is
 * the custom UI name it is started with; without one it shows the default skin. It shows the
 * progress of the account calls made on it.
 */
public class LoginActivity extends LoadingHost implements LoadingView {
    public static final String EXTRA_CUSTOM_UI = "custom_ui";

    private ProgressDialog loading;

    public String getSkinSuffix() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CUSTOM_UI);
    }

    public boolean isCustome() {
        return !TextUtils.isEmpty(getSkinSuffix());
    }

    /** Whether the phone login of this screen is by password (else by code). */
    public boolean isPwdLogin() {
        return getIntent() != null && getIntent().getBooleanExtra(LoginKeys.IS_PWD_LOGIN, false);
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        if (!isFinishing()) {
            loading.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
