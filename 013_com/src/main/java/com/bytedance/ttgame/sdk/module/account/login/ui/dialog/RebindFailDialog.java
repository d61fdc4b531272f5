/*
 * Reports a failed rebind using the skinned "dialog_rebind_result" layout, with tip and confirm
 * text supplied by the caller. Both buttons dismiss the dialog first and then call a
 * RebindFailListener, and back presses and outside taps are ignored.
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

public class RebindFailDialog extends LifecycleDialog {

    public RebindFailDialog(@NonNull Context context) {
        super(context);
    }

    public RebindFailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * context is cast to Activity, so it must be one. tipStr and confirmBtnStr are applied before
     * any listener is attached, so they show even when confirmListener is null, though then the
     * buttons have no handlers.
     */
    public static RebindFailDialog create(Context context, String tipStr, String confirmBtnStr, RebindFailListener confirmListener) {
        final RebindFailDialog bindDialog = new RebindFailDialog(context, R.style.lifecycle_dialog);

        View layout = SkinManager.getInstance().inflaterView("dialog_rebind_result", (Activity) context);

        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);

        TextView tipView = layout.findViewById(R.id.tv_tip);
        tipView.setText(tipStr);
        Button cancelBtn = layout.findViewById(R.id.btn_cancel);
        Button confirmBtn = layout.findViewById(R.id.btn_confirm);
        confirmBtn.setText(confirmBtnStr);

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

        bindDialog.setContentView(layout);
        bindDialog.setCancelable(false);
        bindDialog.setCanceledOnTouchOutside(false);
        return bindDialog;
    }

    public interface RebindFailListener {
        void onConfirm();

        void onCancel();
    }
}
