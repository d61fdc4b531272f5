package com.melbevia;

public interface KeyBoardListener {

    void onKeyBordUp();

    void onKeyBordDown();
}
