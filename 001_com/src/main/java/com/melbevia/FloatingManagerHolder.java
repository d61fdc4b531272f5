package com.melbevia;

import android.content.Context;
import android.graphics.Point;

/**
 * Holds the one floating ball of the process and where it was last left on screen.
 */
public class FloatingManagerHolder {
    public static final FloatingManagerHolder instance = new FloatingManagerHolder();

    public final Point position = new Point();
    private FloatingMenuView floatingView;

    public static FloatingManagerHolder getInstance() {
        return instance;
    }

    public void savePosition(Point point) {
        position.set(point.x, point.y);
    }

    // Adds the ball over the given context's window; a shown ball stays as it is.
    public void show(Context context) {
        if (floatingView != null) {
            return;
        }
        floatingView = new FloatingMenuView(context);
        floatingView.attachToWindow();
    }

    public void hide(Context context) {
        if (floatingView == null) {
            return;
        }
        floatingView.detachFromWindow();
        floatingView = null;
    }
}
