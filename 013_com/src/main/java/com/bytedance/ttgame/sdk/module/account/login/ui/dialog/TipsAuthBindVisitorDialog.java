package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.melbevia.LoadingHost;
import com.melbevia.SkinManager;

import game_sdk.packers.rocket_sdk.R;

/**
 * Offers to bind the visitor account to the phone account just signed in with, or to go on without.
 */
public class TipsAuthBindVisitorDialog extends LifecycleDialog {

    public TipsAuthBindVisitorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TipsAuthBindVisitorDialog create(LoadingHost activity, OnBindListener listener) {
        final TipsAuthBindVisitorDialog dialog = new TipsAuthBindVisitorDialog(activity, R.style.lifecycle_dialog);
        View layout = SkinManager.getInstance().inflaterView("dialog_auth_bind_visitor", activity);
        SkinManager.getInstance().changeSkinDialog(activity, layout);
        Button bindBtn = layout.findViewById(R.id.btn_bind);
        Button cancelBtn = layout.findViewById(R.id.btn_cancel);
        bindBtn.setOnClickListener(v -> {
            dialog.dismissLifecycleDialog();
            listener.onBind();
        });
        cancelBtn.setOnClickListener(v -> {
            dialog.dismissLifecycleDialog();
            listener.onCancel();
        });
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface OnBindListener {
        void onBind();

        void onCancel();
    }
}
