/*
 * Names the string keys under which bridge methods and events are registered, grouped by area in
 * nested interfaces. Interface fields are implicitly public static final, so these work as
 * compile-time constants, which lets AppPageBridgeModule and AbsPageTopBridgeModule use them
 * directly as @BridgeMethod annotation values.
 */
package com.bytedance.ttgame.module.bridge.api;

public interface BridgeAllPlatformConstant {

    String ALL_PARAMS = "__all_params__";

    /**
     * Method names for app-level features such as app info, log sending, experiments, share and
     * gallery.
     */
    interface App {
        String BRIDGE_NAME_GET_APP_INFO = "getAppInfo";
        String BRIDGE_NAME_SENDLOGV3 = "sendLogV3";
        String REGISTER_EXPERIMENTS = "registerExperiments";
        String GET_EXPERIMENT_VALUE = "getExperimentValue";
        String GET_TRACK_HEADER = "trackHeader";
        String BRIDGE_NAME_SHARE = "share";
        String BRIDGE_NAME_GALLEY = "gallery";

    }

    interface Device {
        String BRIDGE_NAME_SET_CLIPBOARD_DATA = "setClipboardData";
        String BRIDGE_NAME_GET_STATUSBAR_INFO = "getStatusBarInfo";
    }

    interface Page {

    }

    interface Media {
        String BRIDGE_NAME_PLAY_VIDEO = "playVideo";
        String BRIDGE_NAME_PLAY_NATIVE_VIDEO = "playNativeVideo";
        String BRIDGE_NAME_TAKE_PHOTO = "takePhoto";
        String BRIDGE_NAME_CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";
        String BRIDGE_NAME_SAVE_IMAGE = "saveImage";
    }

    /**
     * Method names for controlling the hosting view, followed by event-style names for page
     * visibility and the nav bar.
     */
    interface View {
        String BRIDGE_NAME_OPEN = "open";
        String BRIDGE_NAME_CLOSE = "close";
        String BRIDGE_NAME_SET_BACK_BUTTON_STYLE = "setBackButtonStyle";
        String BRIDGE_NAME_SET_STATUS_BAR_STYLE = "setStatusBarStyle";
        String BRIDGE_NAME_SET_TITLE = "setTitle";
        String BRIDGE_NAME_SET_SWIPE_ENABLED = "setSwipeEnabled";
        String BRIDGE_NAME_SET_SWIPE_DISABLED = "setSwipeDisabled";
        String BRIDGE_NAME_DISABLE_HISTORY = "disableHistory";
        String BRIDGE_NAME_HIDE_STATUSBAR = "hideStatusBar";
        String BRIDGE_NAME_HIDE_NAVIGATIONBAR = "hideNavigationBar";

        String EVENT_NAME_ON_PAGE_VISIBLE = "onPageVisible";
        String EVENT_NAME_ON_PAGE_INVISIBLE = "onPageInvisible";
        String EVENT_NAME_ON_PAGE_STATE_CHANGE = "onPageStateChange";

        String EVENT_NAME_ON_NAVBAR_VISIBLE = "view.onNavBarVisible";
        String EVENT_NAME_SHOW_NAVBAR = "view.setNavBarVisible";
        String EVENT_NAME_HIDE_NAVBAR = "view.setNavBarInvisible";
    }



}
