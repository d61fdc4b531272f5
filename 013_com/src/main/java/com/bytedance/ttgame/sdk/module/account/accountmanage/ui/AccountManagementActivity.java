package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The account-management screen (visitor bind, auth bind without UI). Its pages are not in this
 * program; it is the host TTAccountService starts.
 */
public class AccountManagementActivity extends FragmentActivity {
}
