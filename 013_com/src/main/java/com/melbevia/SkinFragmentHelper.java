/*
 * Static helpers that restyle fragment views for a custom skin, reading drawables and colors by
 * name from the ActivityRegistry's resource manager.
 */
package com.melbevia;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import game_sdk.packers.rocket_sdk.R;

/**
 * 外层需要换肤的控件太多了等，这里统一辅助类处理下换肤
 */
public class SkinFragmentHelper {

    /**
     * 自定义View，方便区分一些逻辑，首先是背景图片
     */
    public static void changeFragmentSkin(View rootView) {
        if (rootView == null) {
            return;
        }
        //无论如何，非恶意操作，都添加个背景图
        ViewGroup backgroundLayout = (ViewGroup) rootView.findViewById(R.id.login_panel_background);
        Drawable backgroundDrawable = ActivityRegistry.getInstance().getResourceManager().getDrawableByName("login_panel_background");
        // If the layout lacks the background container or no drawable comes back, the view is left
        // untouched, and the login_panel layer is not changed either.
        if (backgroundLayout != null && backgroundDrawable != null) {
            backgroundLayout.setBackground(backgroundDrawable);
            backgroundLayout.setAlpha(1);
            //底部加一层
            ViewGroup foreLayout = (ViewGroup) rootView.findViewById(R.id.login_panel);
            foreLayout.setBackgroundColor(ActivityRegistry.getInstance().getResourceManager().getColor("gsdk_account_color_transparent"));
            foreLayout.setAlpha(1);
        }
    }

    /**
     * 条款和协议的设置，首先是背景颜色不对的，需要设置背景颜色和父的一致
     */
    public static void changeProtolFragmentSkin(View rootView) {
        if (rootView != null) {
            rootView.setBackgroundColor(ActivityRegistry.getInstance().getResourceManager().getColor("gsdk_account_color_transparent"));
        }
    }
}
