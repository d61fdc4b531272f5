/*
 * Builds a two-button confirm/cancel dialog that tells the user the account being bound conflicts
 * with the current login. create inflates the skinned layout and fills the tip from a format
 * resource. Each button click then goes to a ConflictAccountListener once the dialog has been
 * dismissed.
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

public class BindConflictAccountDialog extends LifecycleDialog {

    public BindConflictAccountDialog(@NonNull Context context) {
        super(context);
    }

    public BindConflictAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * context must be an Activity, because it is cast for inflation and skinning. loginTypeDesc
     * fills the tip resource's first placeholder and bindTypeDesc the second. With a null listener
     * the buttons get no click handlers, and since back presses and outside taps are disabled,
     * tapping them does nothing.
     */
    public static BindConflictAccountDialog create(Context context, String loginTypeDesc, String bindTypeDesc, ConflictAccountListener confirmListener) {
        final BindConflictAccountDialog bindConflictDialog = new BindConflictAccountDialog(context, R.style.lifecycle_dialog);

        View layout = SkinManager.getInstance().inflaterView("dialog_bindconflict_account", (Activity) context);

        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);

        TextView tipView = (TextView) layout.findViewById(R.id.tv_tip);
        tipView.setText(String.format(context.getResources().getString(R.string.gsdk_account_bindconflict_account_tip), loginTypeDesc, bindTypeDesc));

        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);

        if (confirmListener != null) {
            // Each button dismisses the dialog first and only then calls the listener.
            cancelBtn.setOnClickListener(v -> {
                bindConflictDialog.dismissLifecycleDialog();
                confirmListener.onCancel();
            });
            confirmBtn.setOnClickListener(v -> {
                bindConflictDialog.dismissLifecycleDialog();
                confirmListener.onConfirm();
            });
        }

        bindConflictDialog.setContentView(layout);
        bindConflictDialog.setCancelable(false);
        bindConflictDialog.setCanceledOnTouchOutside(false);
        return bindConflictDialog;
    }

    /**
     * Callbacks for the two buttons, each invoked after the dialog has been dismissed.
     */
    public interface ConflictAccountListener {
        void onConfirm();

        void onCancel();
    }
}
