package com.melbevia;

public abstract class BaseTitleModule {
    protected TitleListener titleListener;

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public abstract @BridgeMethod(BridgeMethodNames.PageMethodNames.SET_TITLE)
    void setTitle(@BridgeParam BridgeCallback callback, @BridgeParamName("title") String title);

}
