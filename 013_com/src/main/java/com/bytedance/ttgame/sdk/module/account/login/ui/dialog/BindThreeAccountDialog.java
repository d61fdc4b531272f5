/*
 * Builds a fixed-text two-button dialog from the skinned "dialog_bindthree_account" layout, with
 * back presses and outside taps disabled. Each button closes the dialog through
 * dismissLifecycleDialog and then reports the choice to a BindThreeAccountListener.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.melbevia.SkinManager;

import game_sdk.packers.rocket_sdk.R;

public class BindThreeAccountDialog extends LifecycleDialog {

    public BindThreeAccountDialog(@NonNull Context context) {
        super(context);
    }

    public BindThreeAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException. A null
     * listener leaves both buttons without click handlers.
     */
    public static BindThreeAccountDialog create(Context context, BindThreeAccountListener confirmListener) {
        final BindThreeAccountDialog bindThreeDialog = new BindThreeAccountDialog(context, R.style.lifecycle_dialog);
        View layout = SkinManager.getInstance().inflaterView("dialog_bindthree_account", (Activity) context);
        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);

        if (confirmListener != null) {
            cancelBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onCancel();
            });
            confirmBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onConfirm();
            });
        }

        // Back presses and outside taps don't close this dialog, so without a listener its buttons
        // offer no way out either.
        bindThreeDialog.setContentView(layout);
        bindThreeDialog.setCancelable(false);
        bindThreeDialog.setCanceledOnTouchOutside(false);
        return bindThreeDialog;
    }

    public interface BindThreeAccountListener {
        void onConfirm();

        void onCancel();
    }
}
