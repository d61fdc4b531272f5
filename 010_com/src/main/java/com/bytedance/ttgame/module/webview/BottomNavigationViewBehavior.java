/*
 * Slides a view pinned to the bottom of a CoordinatorLayout down out of sight and back up as
 * nested scrolls happen. onLayoutChild anchors the view to the parent's bottom edge, and
 * onStartNestedScroll accepts every nested scroll. onNestedPreScroll turns each scroll delta into
 * a translationY held in scrollOffset, then tells the optional OnScrollListener. reset only zeroes
 * that shared offset.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * BottomNavigationViewBehavior hides BottomNavigationView on its scroll events and shows it again
 *
 */
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnScrollListener listener;
    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, child, new Integer(layoutDirection)}, this,
                changeQuickRedirect, false, 4624);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // place the view at the bottom of the parent
        ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        return true;
    }

    private int scrollOffset = 0; //record scroll offset

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)},
                this, changeQuickRedirect, false, 4625).isSupported) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // up means dy is positive while the view is already moved down by at least its own height,
        // so it is fully hidden. down means dy is negative while the view is already fully shown.
        // Either case is ignored so scrollOffset cannot drift out of range. consumed is not
        // written here, so the scrolling target still gets the whole dy.
        boolean up = dy > 0 && child.getTranslationY() >= child.getHeight();
        boolean down = dy < 0 && child.getTranslationY() <= 0;
        if(down || up) return;
        // The offset builds up and is clamped to 0..height. With height 150, offset 100 and dy 80,
        // the sum 180 becomes 150; dy -200 from 100 gives 0.
        scrollOffset += dy;
        scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;
        scrollOffset = scrollOffset > child.getHeight() ? child.getHeight() : scrollOffset;
        child.setTranslationY(scrollOffset);
        if (listener != null) {
            listener.onScrolled(child , target);
        }
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Only the counter is zeroed. The child's translationY stays as it is until the next accepted
     * pre-scroll recomputes it starting from 0.
     */
    public void reset() {
        scrollOffset = 0;
    }

    public interface OnScrollListener{
        void onScrolled(View child, View target);
    }
}
