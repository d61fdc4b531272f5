/*
 * Pins a CoordinatorLayout child to the bottom of its parent and slides it down out of view by
 * translation as nested content scrolls, then back in on reverse scrolling. scrollOffset
 * accumulates each dy, is clamped to the range zero to the child's height, and is applied as
 * translationY. The optional listener is notified after every applied change.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {
    private int scrollOffset = 0;

    private NestScrollListener nestScrollListener;

    public interface NestScrollListener {
        void onNsetScroll(View child, View target);
    }

    public BottomNavigationViewBehavior() {
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // 将底部导航悬浮到父布局的底部
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Example: parent height 1920 and child height 120 give topMargin 1800, so the child's
        // bottom edge meets the parent's bottom.
        params.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Accepts every nested scroll, whatever its axis.
        return true;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        //向下滑动
        final boolean scrollingDown = dy > 0 && child.getTranslationY() >= child.getHeight();
        //向上滑动
        final boolean scrollingUp = dy < 0 && child.getTranslationY() <= 0;
        // Skips the update when the child is already fully hidden and scrolling continues down, or
        // fully shown and scrolling continues up. The listener is not called in either case.
        if (scrollingUp || scrollingDown) {
            return;
        }

        // consumed is left untouched, so the scrolling view still moves by the full dy. Example:
        // height 120, offset 100, dy 50 gives 150, clamped to 120. Offset 20 with dy -30 gives
        // -10, clamped to 0.
        scrollOffset += dy;
        scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;
        scrollOffset = scrollOffset > child.getHeight() ? child.getHeight():scrollOffset;
        child.setTranslationY(scrollOffset);

        if (nestScrollListener != null) {
            nestScrollListener.onNsetScroll(child, target);
        }
    }

    public void setNestScrollListener(NestScrollListener nestScrollListener) {
        this.nestScrollListener = nestScrollListener;
    }

    public void reset() {
        // Only zeroes the counter; the child's current translation stays until the next pre-scroll
        // applies a new offset.
        this.scrollOffset = 0;
    }
}
