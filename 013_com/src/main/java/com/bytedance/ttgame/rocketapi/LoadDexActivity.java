/*
 * Activity started by DexHelper.loadPlugin. It shows a progress dialog that cannot be cancelled
 * and runs PluginInstaller.tryInstall. Its PluginCallback deletes the marker file, dismisses the
 * dialog and finishes the activity, which ends DexHelper's wait. A delivered intent is what tells
 * onResume to build the dialog. onResume clears it afterwards, but still registers a new callback
 * and calls tryInstall on every resume.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melbevia.PluginInstaller;

import java.lang.ref.WeakReference;

import game_sdk.packers.rocket_sdk.R;
import timber.log.Timber;

public class LoadDexActivity extends Activity {

    private static final String INSTALL_DEX_ERROR = "次dex加载失败";
    private ProgressDialog mDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes the next onResume build a fresh dialog, since onResume
        // clears the intent after use.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag("DexHelper").i("LoadDexActivity onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // Cleared so a later resume, such as a return from the background, does not build a
            // second dialog.
            setIntent(null);
            showDialog();
        }
        // mDialog is null if showDialog failed; the callback then holds an empty reference and
        // skips dismissing.
        PluginCallback callback = new PluginCallback(mDialog, this);
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable p) {

        }
        try {
            Timber.tag("DexHelper").i("start load plugin");
            PluginInstaller.setPluginCallback(callback);
            // Failures are only logged, so the marker stays and DexHelper keeps waiting until its
            // timeout.
            PluginInstaller.tryInstall(getApplicationContext());
        } catch (Throwable t) {
            Timber.tag("DexHelper").i(INSTALL_DEX_ERROR);
        }
    }

    private void showDialog(){
        try {
            mDialog = getThemedProgressDialog(this);
            mDialog.setMessage(getString(R.string.load_dex_waiting));
            // With back and outside touches disabled, the user stays on this screen until the
            // install callback finishes it.
            mDialog.setCancelable(false);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCanceledOnTouchOutside(false);
        }catch (Throwable ex){
            Timber.tag("LoadDexActivity").e(ex, "tryShowDialog");
        }
    }

    private static ProgressDialog getThemedProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    public static class PluginCallback implements PluginInstaller.PluginInstallListener{

        private WeakReference<Dialog> mDialogRef;
        private Context mContext;
        private WeakReference<Activity> mActivityRef;
        PluginCallback(Dialog dialog, Activity activity){
            mDialogRef = new WeakReference<>(dialog);
            // The application context outlives the activity and is used to remove the marker. The
            // activity and its dialog are held weakly so a pending install does not keep them alive.
            mContext = activity.getApplicationContext();
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPluginInstallFinished() {
            try {
                Timber.tag("DexHelper").i("end load plugin");
                // Deleted first so the waiting thread is released even if dismissing or finishing
                // throws afterwards.
                DexHelper.removeTmpFile(mContext);
                Dialog dialog = mDialogRef.get();
                if(dialog != null) {
                    dialog.dismiss();
                }
                // The activity may already be collected or gone; then there is nothing to finish.
                if(mActivityRef != null &&  mActivityRef.get() != null){
                    mActivityRef.get().finish();
                }
            }catch (Throwable t){
                Timber.tag("DexHelper").e(t, "onPluginInstallFinished");
            }
        }
    }
}
