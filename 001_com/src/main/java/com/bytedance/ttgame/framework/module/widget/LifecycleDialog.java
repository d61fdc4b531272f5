package com.bytedance.ttgame.framework.module.widget;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Dialog that follows its hosting activity's lifecycle, so it is not shown once that activity is
 * finishing or has been destroyed, and is dismissed when that activity is destroyed.
 */
public class LifecycleDialog extends Dialog implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4321).isSupported) {
            return;
        }
        // This must run before destroyed is set, because dismissLifecycleDialog does nothing once
        // destroyed is true. Swapping the two lines would leave a showing dialog undismissed.
        dismissLifecycleDialog();
        destroyed = true;
    }

    private AppCompatActivity activity;

    public LifecycleDialog(@NonNull Context context) {
        super(context);
        // Only an AppCompatActivity context registers the observer. For any other context,
        // activity stays null, so the base canShow is false and dismissLifecycleDialog never dismisses.
        if (context instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) context);
            activity.getLifecycle().addObserver(this);
        }
    }

    public LifecycleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) context);
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * No observer is registered and activity stays null, so the base canShow always returns false
     * for dialogs built this way.
     */
    protected LifecycleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private boolean destroyed;

    protected boolean canShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4322);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return activity != null && !activity.isFinishing() && !destroyed && !isShowing();
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4323).isSupported) {
            return;
        }
        if (canShow()) {
            show();
        }
    }

    public void dismissLifecycleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324).isSupported) {
            return;
        }
        if (activity != null && !destroyed && isShowing()) {
            dismiss();
        }
    }
}
