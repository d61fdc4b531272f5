package com.melbevia;

import android.support.v4.app.FragmentActivity;

/**
 * A screen that account calls run on and that shows their progress.
 */
public abstract class LoadingHost extends FragmentActivity {
    public abstract void showLoading();
}
