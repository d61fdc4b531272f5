/*
 * Shows an optional full-screen splash and then launches the main activity, taking the splash
 * flag, the splash length and the main activity's class name from the core data returned by
 * RocketCn's IRocketCnApi component. onCreate sets up the window, caches the core data and builds
 * the handler and runnable. onResume either schedules onSplashStop after the splash delay or calls
 * it at once. onPause, onStop and onDestroy cancel any pending run. onSplashStop copies the
 * launching intent's data and extras into the new intent and finishes the splash screen.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.framework.module.model.CoreDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SplashActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay in milliseconds, used only when the core data's splashLength is 0.
     */
    private static final int SPLASH_SCREEN_LENGTH = 2000;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set in onCreate and read again in onResume if it is still null there.
     */
    private CoreDataModel mCoreDataModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 4878).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getComponent returns null when the service lookup failed, and calling getCoreData on
        // that null throws here.
        mCoreDataModel = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
        // Without a splash no layout is set, and onResume then moves on to the main activity at
        // once.
        if (mCoreDataModel.hasSplash) {
            setContentView(game_sdk.packers.rocket_sdk.R.layout.activity_splash);
        }

        handler = new Handler();
        // Keeps one Runnable instance so that removeCallbacks in onPause, onStop and onDestroy
        // cancels exactly the run posted in onResume.
        runnable = this::onSplashStop;
    }

    protected void onSplashStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879)
                .isSupported) {
            return;
        }
        Intent mainIntent = new Intent();

        // The target class is looked up fresh from the core data instead of reusing
        // mCoreDataModel.
        mainIntent.setClassName(this,
                RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData().mainActivityName);
        // Copies the launching intent's data URI, passing null along if there was none.
        mainIntent.setData(getIntent().getData());

        // Guards putExtras, since getExtras returns null when the launching intent carried no
        // extras.
        if (getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }

        startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so pressing back from the main
        // activity does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode),
                data},
                this, changeQuickRedirect, false, 4880).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4881)
                .isSupported) {
            return;
        }
        super.onResume();
        if (mCoreDataModel == null) {
            mCoreDataModel = RocketCn.getInstance().getComponent(IRocketCnApi.class)
                    .getCoreData();
        }

        // postDelayed takes milliseconds: a splashLength of 0 gives the 2000 ms default, while a
        // splashLength of 3000 waits 3000 ms.
        if (mCoreDataModel.hasSplash) {
            handler.postDelayed(runnable,
                    mCoreDataModel.splashLength == 0 ? SPLASH_SCREEN_LENGTH
                            : mCoreDataModel.splashLength);
        } else {
            onSplashStop();
        }
    }

    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4882)
                .isSupported) {
            return;
        }
        super.onPause();
        // Because the pending run is cancelled here, pausing 1500 ms into a 2000 ms splash leads
        // to a fresh full 2000 ms delay on the next onResume.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4883)
                .isSupported) {
            return;
        }
        super.onDestroy();
        // Removing a runnable that is no longer pending does nothing, so repeating the cancel from
        // onPause and onStop is harmless.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4884)
                .isSupported) {
            return;
        }
        super.onStop();
        handler.removeCallbacks(runnable);
    }
}
