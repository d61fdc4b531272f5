/*
 * Singleton entry point that gates skinning on the activity: each public skin call first checks
 * that the activity is a live LoginActivity whose isCustome() is true, then hands off to
 * ActivityRegistry, SkinFragmentHelper or the AgentWeb views. Fragment, dialog and popup views
 * pass the activity's getSkinSuffix() to the registry, while the protocol page instead clears the
 * web backgrounds directly.
 */
package com.melbevia;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.just.agentweb.AgentWeb;

public class SkinManager {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes sure only one is built.
     */
    static class SingletonHolder {
        static SkinManager instance = new SkinManager();
    }

    public static SkinManager getInstance() {
        return SingletonHolder.instance;
    }

    public void registerActivity(Activity activity) {

        // The cast is unconditional, so callers must pass a LoginActivity; only activities whose
        // isCustome() is true get registered.
        if (activity == null || activity.isFinishing() || !((LoginActivity) activity).isCustome()) {
            return;
        }

        ActivityRegistry.getInstance().register(activity);
    }


    public View inflaterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, String resName, Activity activity) {
        return ActivityRegistry.getInstance().inflaterView(inflater, parent, resName, activity);
    }

    public View inflaterView(String resName, Activity activity) {
        return ActivityRegistry.getInstance().inflaterView(resName, activity);
    }

    /**
     * 换肤：传入Fragment对应的View，调用子View的换肤即可
     */
    public void changeSkin(Activity activity, View fragmentView) {

        //过滤逻辑
        if (activity == null || activity.isFinishing() || fragmentView == null || !((LoginActivity) activity).isCustome()) {
            return;
        }

        // The fragment's own background is set first, then the registry reskins with the
        // activity's suffix.
        SkinFragmentHelper.changeFragmentSkin(fragmentView);
        ActivityRegistry.getInstance().changeSkin(((LoginActivity) activity).getSkinSuffix());
    }

    public void changeSkinDialog(Activity activity, View fragmentView) {

        //过滤逻辑
        if (activity == null || activity.isFinishing() || fragmentView == null || !((LoginActivity) activity).isCustome()) {
            return;
        }

        // The dialog view is registered with the registry before changeSkinDialog runs with the
        // suffix.
        ActivityRegistry.getInstance().registerDialogView(fragmentView);
        ActivityRegistry.getInstance().changeSkinDialog(((LoginActivity) activity).getSkinSuffix());
    }

    public void changeSkinPopupWindow(Activity activity, View fragmentView) {

        //过滤逻辑
        if (activity == null || activity.isFinishing() || fragmentView == null || !((LoginActivity) activity).isCustome()) {
            return;
        }

        // Popups are registered separately but reuse changeSkinDialog for the reskin itself.
        ActivityRegistry.getInstance().registerPopupView(fragmentView);
        ActivityRegistry.getInstance().changeSkinDialog(((LoginActivity) activity).getSkinSuffix());
    }

    /**
     * 条款和协议界面的换肤单独提供了接口调用，将网页及其父布局的背景设为透明
     */
    public void changeSkinForProtolFragment(Activity activity, AgentWeb agentWeb) {

        //过滤逻辑
        if (activity == null || activity.isFinishing() || agentWeb == null || !((LoginActivity) activity).isCustome()) {
            return;
        }

        // Only the web page and its parent are touched here; no suffix or registry is involved.
        setWebBackgroundColor(agentWeb, Color.TRANSPARENT);
    }

    private void setWebBackgroundColor(AgentWeb agentWeb, int color) {
        // Each getter is null-checked first; if the creator, parent layout or web view is missing,
        // neither background changes.
        if (agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebParentLayout() != null && agentWeb.getWebCreator().getWebView() != null) {
            agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(color);
            agentWeb.getWebCreator().getWebView().setBackgroundColor(color);
        }
    }
}
