/*
 * Hosts the plugin install started by DexHelper.loadPlugin. onResume shows a progress dialog that
 * cannot be cancelled and submits a DexInstall task to the disk-IO executor. That task calls
 * PluginInstaller.install on the application context, then invokes PluginCallback. The callback
 * deletes DexHelper's marker file, which releases the thread polling in isPluginLoaded. It then
 * dismisses the dialog, finishes this activity and calls ProcessUtils.killCurrentProcess.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.PluginInstaller;

import game_sdk.packers.rocket_sdk.R;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LoadDexActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String INSTALL_DEX_ERROR = "次dex加载失败";

    private ProgressDialog mDialog;

    /**
     * This flag is volatile and set before the task is submitted, so each instance starts at most
     * one install. Nothing here clears it.
     */
    private volatile boolean mInstalled = false;

    public static class DexInstall implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final IPluginCallback callback;

        /**
         * Both arguments are required. Only the application context is kept, so the background
         * task holds no Activity.
         */
        DexInstall(Context context, IPluginCallback callback) {
            if (context == null || callback == null) {
                throw new IllegalArgumentException("context == null || callback == null");
            }
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4794).isSupported) {
                return;
            }
            // This runs on the executor thread. The callback fires only after install returns, and
            // not at all if install throws, which leaves the dialog up and the marker in place.
            PluginInstaller.install(context);
            callback.onPluginInstallFinished();
        }
    }

    public interface IPluginCallback {
        void onPluginInstallFinished();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4788).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Storing the new intent makes the next onResume see a non-null intent and rebuild the
        // dialog.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4789).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Timber.tag("DexHelper").i("LoadDexActivity onCreate");
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4790).isSupported) {
            return;
        }
        super.onResume();
        // The intent works as a one-shot flag. Once it is cleared, a later resume without a new
        // intent reuses the existing mDialog instead of building another.
        if (this.getIntent() != null) {
            this.setIntent(null);
            showDialog();
        }

        // The callback captures mDialog as it is now. If no dialog was ever built, that is null
        // and nothing gets dismissed.
        IPluginCallback callback = new PluginCallback(this.mDialog, this);

        // showDialog only builds and configures the dialog, so it is shown here. A failure to show
        // is swallowed, so the install still starts.
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable e) {
        }

        try {
            Timber.tag("DexHelper").i("start load plugin");
            tryInstall(this.getApplicationContext(), callback);
        } catch (Throwable t) {
            Timber.tag("DexHelper").i("次dex加载失败");
        }
    }

    public void tryInstall(Context context, IPluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4791).isSupported) {
            return;
        }
        if (mInstalled) {
            return;
        }
        if (context == null) {
            return;
        }
        mInstalled = true;
        AppExecutors.getInstance().diskIO().execute(new DexInstall(context, callback));
    }

    public static class PluginCallback implements IPluginCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Dialog mDialog;
        private Context mContext;
        private WeakReference<Activity> mActivityRef;

        PluginCallback(Dialog dialog, Activity activity) {
            mDialog = dialog;
            mContext = activity.getApplicationContext();
            mActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onPluginInstallFinished() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4795).isSupported) {
                return;
            }
            try {
                Timber.tag("DexHelper").i("end load plugin");
                DexHelper.removeTmpFile(mContext);
                // The marker is removed first, so DexHelper's waiting loop ends even if the later
                // steps fail or the activity is gone.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Because of the weak reference, finishing and the process kill happen only while
                // the activity is still reachable; otherwise the process keeps running.
                if (mActivityRef != null && mActivityRef.get() != null) {
                    mActivityRef.get().finish();
                    ProcessUtils.killCurrentProcess();
                }
            } catch (Throwable e) {
                Timber.tag("DexHelper").e(e, "onPluginInstallFinished");
            }
        }

    }

    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4792).isSupported) {
            return;
        }
        try {
            mDialog = getThemedProgressDialog(this);
            mDialog.setMessage(getString(R.string.load_dex_waiting));
            // Neither back nor a touch outside can cancel the dialog, so it stays until the
            // install callback dismisses it.
            mDialog.setCancelable(false);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setCanceledOnTouchOutside(false);
        } catch (Throwable e) {
            Timber.tag("LoadDexActivity").e(e, "tryShowDialog");
        }
    }

    private static ProgressDialog getThemedProgressDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4793);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        return new ProgressDialog(context);
    }

}
