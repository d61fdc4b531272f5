/*
 * Shows a rebind prompt whose tip and confirm-button text come from the caller. It reuses the
 * conflict dialog's "dialog_bindconflict_account" layout and restyles its tip view. Both buttons
 * go to a ReBindUseCodeListener once the dialog is dismissed.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.melbevia.SkinManager;

import game_sdk.packers.rocket_sdk.R;

/**
 * 换绑提示的弹框
 */
public class ReBindUseCodeDialog extends LifecycleDialog {

    public ReBindUseCodeDialog(@NonNull Context context) {
        super(context);
    }

    public ReBindUseCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * context must be an Activity. The confirm label is set even when confirmListener is null; in
     * that case the buttons get no handlers, and because cancelling is disabled nothing in this
     * class closes the dialog.
     */
    public static ReBindUseCodeDialog create(Context context, String tipStr, String confirmBtnStr,
    ReBindUseCodeListener confirmListener) {
        final ReBindUseCodeDialog bindDialog = new ReBindUseCodeDialog(context, R.style.lifecycle_dialog);

        View layout = SkinManager.getInstance().inflaterView("dialog_bindconflict_account", (Activity) context);

        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);

        TextView tipView = layout.findViewById(R.id.tv_tip);
        tipView.setText(tipStr);
        // Padding is in pixels, 30 on top only, and setTextSize(18) is in sp, overriding the
        // shared layout's tip styling.
        tipView.setPadding(0, 30, 0, 0);
        tipView.setTextSize(18);
        Button cancelBtn = layout.findViewById(R.id.btn_cancel);
        Button confirmBtn = layout.findViewById(R.id.btn_confirm);

        if (confirmListener != null) {
            cancelBtn.setOnClickListener(v -> {
                bindDialog.dismissLifecycleDialog();
                confirmListener.onCancel();
            });
            confirmBtn.setOnClickListener(v -> {
                bindDialog.dismissLifecycleDialog();
                confirmListener.onConfirm();
            });
        }
        confirmBtn.setText(confirmBtnStr);

        bindDialog.setContentView(layout);
        bindDialog.setCancelable(false);
        bindDialog.setCanceledOnTouchOutside(false);
        return bindDialog;
    }

    public interface ReBindUseCodeListener {
        void onConfirm();

        void onCancel();
    }
}
