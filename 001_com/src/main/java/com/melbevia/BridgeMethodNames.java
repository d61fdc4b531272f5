package com.melbevia;

public interface BridgeMethodNames {

    String ALL_PARAMS_KEY = "__all_params__";


    interface CoreMethodNames {

        String GET_APP_INFO = "getAppInfo";

        String SEND_LOG_V3 = "sendLogV3";

        String REGISTER_EXPERIMENTS = "registerExperiments";

        String GET_EXPERIMENT_VALUE = "getExperimentValue";

        String TRACK_HEADER = "trackHeader";

        String SHARE = "share";

        String GALLERY = "gallery";

    }

    interface PageMethodNames {

        String OPEN = "open";

        String CLOSE = "close";

        String SET_BACK_BUTTON_STYLE = "setBackButtonStyle";

        String SET_STATUS_BAR_STYLE = "setStatusBarStyle";

        String SET_TITLE = "setTitle";

        String SET_SWIPE_ENABLED = "setSwipeEnabled";

        String SET_SWIPE_DISABLED = "setSwipeDisabled";

        String DISABLE_HISTORY = "disableHistory";

        String HIDE_STATUS_BAR = "hideStatusBar";

        String HIDE_NAVIGATION_BAR = "hideNavigationBar";

        String ON_PAGE_VISIBLE = "onPageVisible";

        String ON_PAGE_INVISIBLE = "onPageInvisible";

        String ON_PAGE_STATE_CHANGE = "onPageStateChange";

        String VIEW_ON_NAV_BAR_VISIBLE = "view.onNavBarVisible";

        String VIEW_SET_NAV_BAR_VISIBLE = "view.setNavBarVisible";

        String VIEW_SET_NAV_BAR_INVISIBLE = "view.setNavBarInvisible";

        String VIEW_SHOW_EDITOR = "view.showEditor";

    }

    interface MediaMethodNames {

        String PLAY_VIDEO = "playVideo";

        String PLAY_NATIVE_VIDEO = "playNativeVideo";

        String TAKE_PHOTO = "takePhoto";

        String CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";

        String SAVE_IMAGE = "saveImage";

    }

    interface SystemMethodNames {

        String SET_CLIPBOARD_DATA = "setClipboardData";

        String GET_STATUS_BAR_INFO = "getStatusBarInfo";

    }

    interface ReservedMethodNames {

    }
}
