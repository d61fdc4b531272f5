package com.melbevia;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible height and reports the soft keyboard going up (more than a quarter
 * of the window hidden) or down.
 */
public class KeyboardListenerHelper {

    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Integer orientation;
    private boolean keyboardUp;

    public void addKeyBordListener(View decorView, Integer orientation, final KeyBoardListener listener) {
        if (decorView == null || listener == null) {
            return;
        }
        release();
        this.decorView = decorView;
        this.orientation = orientation;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = KeyboardListenerHelper.this.decorView;
                if (view == null) {
                    return;
                }
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int height = view.getRootView().getHeight();
                boolean up = height > 0 && height - visible.bottom > height / 4;
                if (up != keyboardUp) {
                    keyboardUp = up;
                    if (up) {
                        listener.onKeyBordUp();
                    } else {
                        listener.onKeyBordDown();
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** A turn of the screen starts over with the keyboard down. */
    public void onConfigurationChanged(Integer orientation) {
        if (orientation != null && !orientation.equals(this.orientation)) {
            this.orientation = orientation;
            keyboardUp = false;
        }
    }

    public void release() {
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        decorView = null;
        layoutListener = null;
    }
}
