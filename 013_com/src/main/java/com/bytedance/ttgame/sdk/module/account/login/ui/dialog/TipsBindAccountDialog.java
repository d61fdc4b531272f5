/*
 * Prompts the user either to bind an account or to continue, using the skinned "dialog_bind_tip"
 * layout. create routes btn_bind to onBind and btn_enter to onEnter, dismissing the dialog first
 * in each case.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.melbevia.SkinManager;
import com.melbevia.TipsBindHelper;

import game_sdk.packers.rocket_sdk.R;

/**
 * 绑定账号提示弹窗
 */
public class TipsBindAccountDialog extends LifecycleDialog {

    public TipsBindAccountDialog(@NonNull Context context) {
        super(context);
    }

    public TipsBindAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Passes cancelable and cancelListener straight through to LifecycleDialog; create uses the
     * themed constructor instead.
     */
    protected TipsBindAccountDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * context must be an Activity. Unlike the other dialogs here, this one calls neither
     * setCancelable nor setCanceledOnTouchOutside, so whether back presses or outside taps close
     * it is left to the theme and base class. A close of that kind calls neither listener method.
     */
    public static TipsBindAccountDialog create(Context context, TipsBindAccountListener confirmListener) {
        final TipsBindAccountDialog bindThreeDialog = new TipsBindAccountDialog(context, R.style.lifecycle_dialog);
        View layout = SkinManager.getInstance().inflaterView("dialog_bind_tip", (Activity) context);

        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);
        Button bindBtn = layout.findViewById(R.id.btn_bind);
        Button enterBtn = layout.findViewById(R.id.btn_enter);

        new TipsBindHelper(enterBtn.getContext());

        if (confirmListener != null) {
            bindBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onBind();
            });
            enterBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onEnter();
            });
        }

        bindThreeDialog.setContentView(layout);
        return bindThreeDialog;
    }

    public interface TipsBindAccountListener {
        void onBind();

        void onEnter();
    }
}
