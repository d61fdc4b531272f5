package com.melbevia;

public interface PageController {
    boolean closePage();

    void openPageWithTitle(String url, String title);

    void showNavBarView();

    void hideNavBarView();

    void openEditorUrl(String editorId);
}
