package com.melbevia;

public interface TitleListener {
    /**
     * 设置title
     *
     * @param title title
     */
    void setTitle(String title);

}
