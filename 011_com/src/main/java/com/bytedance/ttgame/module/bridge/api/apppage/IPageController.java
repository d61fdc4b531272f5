/*
 * Hooks the hosting page supplies so AppPageBridgeModule can close it, load URLs and toggle its
 * nav bar.
 */
package com.bytedance.ttgame.module.bridge.api.apppage;

public interface IPageController {

    boolean doClose();

    void openUrl(String url, String title);

    void showNavBar();

    void hideNavBar();

}
