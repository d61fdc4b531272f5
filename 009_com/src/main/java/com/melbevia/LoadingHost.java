package com.melbevia;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen that account calls run on and that shows their progress.
 */
public abstract class LoadingHost extends AppCompatActivity {
    public abstract void showLoading();
}
