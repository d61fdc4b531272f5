/*
 * Asks whether to delete an account, using the skinned "dialog_delete_account" layout. create
 * wires the delete and cancel buttons to a DeleteAccountListener, dismissing the dialog before
 * each callback. It also makes the dialog ignore back presses and outside taps.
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

/**
 * 删除账号
 */
public class DeleteAccountDialog extends LifecycleDialog {

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * context must be an Activity, as it is cast for inflation and skinning. With a null listener
     * neither button gets a click handler.
     */
    public static DeleteAccountDialog create(Context context, DeleteAccountListener confirmListener) {
        final DeleteAccountDialog bindThreeDialog = new DeleteAccountDialog(context, R.style.lifecycle_dialog);
        View layout = SkinManager.getInstance().inflaterView("dialog_delete_account", (Activity) context);
        SkinManager.getInstance().changeSkinDialog((Activity) context,layout);

        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        Button deleteBtn = (Button) layout.findViewById(R.id.btn_delete);

        if (confirmListener != null) {
            cancelBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onCancel();
            });
            // btn_delete leads to onDelete and btn_cancel to onCancel, each only after the dialog
            // is dismissed.
            deleteBtn.setOnClickListener(v -> {
                bindThreeDialog.dismissLifecycleDialog();
                confirmListener.onDelete();
            });
        }

        bindThreeDialog.setContentView(layout);
        bindThreeDialog.setCancelable(false);
        bindThreeDialog.setCanceledOnTouchOutside(false);
        return bindThreeDialog;
    }

    public interface DeleteAccountListener {
        /**
         * 删除
         */
        void onDelete();

        /**
         * 不删除
         */
        void onCancel();
    }
}
