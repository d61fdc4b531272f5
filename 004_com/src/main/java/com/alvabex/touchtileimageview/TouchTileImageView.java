/*
 * Turns touch gestures into changes of the image's display matrix. Drags pan the image within its
 * bounds, pinches scale it between the minimum and maximum scale, double taps animate to the next
 * matrix from the matrix policy, and flings drive a pair of OverScrollers. A vertical drag that
 * the image cannot absorb by scrolling can become a pull-to-dismiss, and a pinch below a policy
 * scale can become a scale-to-dismiss; in both cases a DismissPolicy moves or shrinks the image
 * and an alpha is reported to the callback. When the fingers lift, animateRestore either asks the
 * callback to exit or animates the matrix back into bounds and the alpha back to opaque.
 * Per-gesture fields are shared by the listener, handleScroll and scaleIfNeeded, and are cleared
 * together on every finger up or gesture end.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.melbevia.PullDownToDismissStyle;
import com.melbevia.BaseTileImageView;
import com.melbevia.TouchGestureDetector;
import com.melbevia.DismissPolicy;
import com.melbevia.MatrixEvaluator;
import com.melbevia.MatrixUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static com.melbevia.FloatUtils.isEqual;
import static com.melbevia.FloatUtils.isExactlyEqual;
import static com.melbevia.FloatUtils.isExactlyLessThan;
import static com.melbevia.FloatUtils.isGreaterThan;
import static com.melbevia.FloatUtils.isGreaterThanEqual;
import static com.melbevia.FloatUtils.isLessThan;
import static com.melbevia.FloatUtils.isLessThanEqual;

public class TouchTileImageView extends BaseTileImageView {

    private static final String TAG = "TouchTileImageView";


    private TouchGestureDetector gestureDetector;
    /**
     * Paging touch slop in pixels; DismissTracker copies it as the vertical travel needed before
     * it decides a drag's direction.
     */
    private float touchSlop;
    /**
     * Fling components whose absolute speed is below this are zeroed in flingIfNeeded.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Runs flings and spring-backs frame by frame through translateBy; stopped on every down
     * event, reset and stopFling.
     */
    private FlingRunner flingScroller;

    /**
     * Pixel values of the two dp constants below, computed once in init from the display density;
     * flingIfNeeded uses them as the swipe-to-dismiss thresholds.
     */
    private int flingDistanceXPx;
    private int flingDistanceYPx;
    private static final int FLING_DISTANCE_X_DP = 400;
    private static final int FLING_DISTANCE_Y_DP = 25;

    /**
     * Decides, for each drag, whether it is a vertical dismiss drag; its state is cleared in
     * resetGestureState.
     */
    private TouchTileImageView.DismissTracker dismissTracker;

    // scroller
    private boolean multiPointerScroll = false;

    // fling
    private boolean bounceFlingEnabled = false;
    /**
     * Double-tap animation; while it runs, further double taps and restores are ignored. It is not
     * cleared when it finishes, so isRunning is the check used.
     */
    private ValueAnimator fitAnimator = null;
    /**
     * Restore animation set built by animateRestore; its end listener clears the field so later
     * checks see no running settle.
     */
    private Animator settleAnimator = null;

    // edge
    private boolean bounceEdgeEnabled = false;

    // scale
    private boolean bounceScaleEnabled = false;
    /**
     * None turns pull-down-to-dismiss off; Transition only moves the image vertically, and
     * TransitionAndScale also shrinks it while it follows the finger.
     */
    private PullDownToDismissStyle dismissStyle = PullDownToDismissStyle.None;
    private boolean scaleToDismissEnabled = false;
    /**
     * Set when a vertical pull-to-dismiss drag starts with a policy; while set, pinches and flings
     * are ignored and the restore animates to the policy's matrix.
     */
    private boolean scaleGestureActive = false;
    /**
     * Set once a pinch takes the scale below the scale-to-dismiss policy's scale; from then on
     * scaleIfNeeded reports alpha through that policy.
     */
    private boolean scaleDismissActive = false;

    // dismiss
    private DismissPolicy dismissPolicy;
    /**
     * Sum of vertical finger movement since the dismiss drag started; animateRestore receives it
     * truncated to int as the pull position.
     */
    private float accumulatedScrollY = 0;
    /**
     * Last alpha passed to applyAlpha; the alpha animators start from it.
     */
    private float alphaValue = 1f;
    /**
     * Focus of the latest pinch step; animateRestore scales back from above the maximum scale
     * around this point, which stays (0, 0) when no pinch happened.
     */
    private float focusX = 0f;
    private float focusY = 0f;

    /**
     * All three constructors finish with init, so the detectors and scrollers exist before any
     * touch arrives.
     */
    public TouchTileImageView(Context context) {
        super(context);
        init();
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchTileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads the slop and fling speeds from ViewConfiguration, converts the dp distances to pixels,
     * builds the tracker and the gesture listener, and then turns on scrollbars.
     */
    private void init() {
        flingScroller = new FlingRunner(getContext());

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Built after touchSlop is read because the tracker keeps its own copy of it.
        dismissTracker = new TouchTileImageView.DismissTracker(touchSlop, this);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Example: at density 2.0 the thresholds become 800 px and 50 px.
        flingDistanceXPx = (int) (FLING_DISTANCE_X_DP * density);
        flingDistanceYPx = (int) (FLING_DISTANCE_Y_DP * density);

        gestureDetector = new TouchGestureDetector(getContext(), new TouchGestureDetector.GestureListener() {

            @Override
            public boolean onDown(MotionEvent event) {
                // The gesture is taken only when touch is enabled and the base class reports a
                // base display rectangle; returning false leaves the down event unconsumed.
                if (isTouchEnabled() && hasBaseDisplayRect()) {
                    // stop fling
                    flingScroller.forceFinished(true);

                    log("onDown");
                    // The parent may not intercept at first; onScroll hands the touch back once
                    // the image sits at the edge it is being dragged toward.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                // Sticky for the rest of the gesture, so a drag that was a pinch at any point
                // keeps its events even after one finger lifts.
                multiPointerScroll = multiPointerScroll || e2.getPointerCount() > 1;

                // handleScroll and translateBy take the negated distances as the offset to move
                // the image by.
                handleScroll(e2, -distanceX, -distanceY);

                // Read after the move, so the edge checks below see the image's new position.
                RectF displayRect = getCurrentDisplayRect();
                int displayLeft = (int) displayRect.left;
                int displayRight = (int) displayRect.right;

                // 如果图片还没滑到左边缘，则不能让ParentView拦截Touch事件
                if (displayLeft >= 0 && -distanceX > 0) {
                    // Only single-pointer drags release the parent; for example, with the image's
                    // left edge at x 0 and the finger moving right, the parent may take over the
                    // touch.
                    if (!multiPointerScroll) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                // 如果图片还没滑到右边缘，则不能让ParentView拦截Touch事件
                if (displayRight <= getWidth() && -distanceX < 0) {
                    if (!multiPointerScroll) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                return true;
            }

            // Runs when a finger lifts: it saves the gesture state, clears it, ignores the rest of
            // this touch stream, and lets animateRestore settle the image.
            @Override
            public void onFingerUp(int pointerCount) {
                super.onFingerUp(pointerCount);
                // Copied into locals because resetGestureState below zeroes the fields that
                // animateRestore needs.
                DismissPolicy dismissPolicy = TouchTileImageView.this.dismissPolicy;
                int positionY = (int) accumulatedScrollY;
                float focusX = TouchTileImageView.this.focusX;
                float focusY = TouchTileImageView.this.focusY;
                // True when a pull-to-dismiss drag was active; animateRestore then animates back
                // to the policy's matrix instead of clamping to bounds.
                boolean isCancel = scaleGestureActive ? true : false;

                resetGestureState();

                // Remaining events until the next down are dropped, so a finger that stays on the
                // screen cannot start a new scroll while the restore runs.
                gestureDetector.cancelAllTouchEventUntilNextDownEvent();
                animateRestore(dismissPolicy, positionY, isCancel, focusX, focusY);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch keeps the touch in this view from its first step.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinches are ignored while a pull-to-dismiss drag is active, so the two dismiss
                // modes do not mix.
                if (!scaleGestureActive) {
                    TouchTileImageView.this.focusX = detector.getFocusX();
                    TouchTileImageView.this.focusY = detector.getFocusY();
                    scaleIfNeeded(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {
                // Total displacement from the gesture's first event to its last; the
                // swipe-to-dismiss test in flingIfNeeded compares these, not the speed, to pick
                // the main direction.
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                flingIfNeeded(velocityX, velocityY, deltaX, deltaY);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                // animateToFit returns at once while its animator runs, so repeated double-tap
                // events during one animation do not restart it.
                animateToFit(event.getX(), event.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (callback != null) {
                    callback.onClick();
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
                if (callback != null) {
                    callback.onLongClick();
                }
            }

            @Override
            public void onGestureEnd() {
                super.onGestureEnd();
                DismissPolicy dismissPolicy = TouchTileImageView.this.dismissPolicy;
                int positionY = (int) accumulatedScrollY;
                float focusX = TouchTileImageView.this.focusX;
                float focusY = TouchTileImageView.this.focusY;
                boolean isCancel = scaleGestureActive ? true : false;

                resetGestureState();

                animateRestore(dismissPolicy, positionY, isCancel, focusX, focusY);
            }

            // Clears every per-gesture field; setting dismissPolicy to null also returns
            // getMinScaleValue to the base minimum.
            private void resetGestureState() {
                multiPointerScroll = false;
                scaleGestureActive = false;
                accumulatedScrollY = 0;
                scaleDismissActive = false;

                focusX = 0f;
                focusY = 0f;

                dismissPolicy = null;
                dismissTracker.reset();
            }

        });

        initScrollbars();
    }

    /**
     * Returns the first non-null policy whose isSupport accepts the current display matrix, or
     * null when the list is null or no entry matches.
     */
    private DismissPolicy findDismissPolicy() {
        DismissPolicy dismissPolicy = null;
        final DismissPolicy[] pullToDismissPolicy = matrixPolicy.getPullToDismissPolicy();
        if (pullToDismissPolicy == null) {
            return dismissPolicy;
        }
        Matrix displayMatrix = getCurrentDisplayMatrix();

        for (DismissPolicy p : pullToDismissPolicy) {
            if (p != null && p.isSupport(displayMatrix)) {
                dismissPolicy = p;
                break;
            }
        }
        return dismissPolicy;
    }

    /**
     * The tracker receives the enabled flag here, and its own flag starts false, so vertical
     * dismiss drags stay off until this setter is called with a style other than None.
     */
    public void setPullDownToDismissStyle(PullDownToDismissStyle dismissStyle) {
        this.dismissStyle = dismissStyle;
        dismissTracker.setDismissEnabled(isPullDownToDismissEnabled());
    }

    private boolean isPullDownToDismissEnabled() {
        return dismissStyle != PullDownToDismissStyle.None;
    }

    /**
     * Read by scaleIfNeeded to start scale-to-dismiss and by animateRestore to consider exiting.
     */
    public void setScaleToDismissEnabled(boolean scaleToDismissEnabled) {
        this.scaleToDismissEnabled = scaleToDismissEnabled;
    }

    private boolean isScaleToDismissEnabled() {
        return scaleToDismissEnabled;
    }

    @Override
    public void reset() {
        // Touch input and the fling are stopped first, so nothing changes the matrix while the
        // animators are ended.
        gestureDetector.cancelAllTouchEventUntilNextDownEvent();
        flingScroller.forceFinished(true);

        if (fitAnimator != null) {
            // end() jumps the animator to its final matrix and runs its end listeners before the
            // reference is dropped; super.reset() runs last, so its matrix stands.
            fitAnimator.end();
            fitAnimator = null;
        }

        if (settleAnimator != null) {
            settleAnimator.end();
            settleAnimator = null;
        }
        super.reset();
    }

    /**
     * Gestures are accepted only once the base class reports a base display rectangle.
     */
    private boolean hasBaseDisplayRect() {
        return getBaseOriginDisplayRect() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scrollbars are woken on every event, even when touch is disabled and the event is not
        // handled.
        if (isVerticalScrollBarEnabled() || isHorizontalScrollBarEnabled()) {
            awakenScrollBars();
        }
        if (!isTouchEnabled()) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Copies the current display matrix, post-translates it by view pixels and sets it; a move of
     * zero on both axes skips the set entirely.
     */
    protected void translateBy(float distanceX, float distanceY) {
        if (isEqual(distanceX, 0) && isEqual(distanceY, 0)) {
            return;
        }
        Matrix suppMatrix = new Matrix(getCurrentDisplayMatrix());
        suppMatrix.postTranslate(distanceX, distanceY);
        setImageMatrix(suppMatrix);
    }

    /**
     * Post-scales a copy of the current matrix around the focus point in view coordinates, so
     * scaleValue multiplies the current scale; for example, 0.5 at scale 2 gives scale 1.
     */
    protected void scaleAt(float scaleValue, float focusX, float focusY) {
        Matrix suppMatrix = new Matrix(getCurrentDisplayMatrix());
        suppMatrix.postScale(scaleValue, scaleValue, focusX, focusY);
        setImageMatrix(suppMatrix);
    }

    /**
     * For the Transition style, builds an animation that slides the image vertically out of the
     * view, away from the side it is nearer to; other styles use the base class animator.
     */
    @Override
    public ValueAnimator getDefaultDisappearFallbackAnimator() {
        if (dismissStyle == PullDownToDismissStyle.Transition && getBaseOriginDisplayRect() != null) {
            Matrix baseMatrix = getCurrentDisplayMatrix();

            RectF displayRect = getCurrentDisplayRect();
            RectF viewRect = getViewRect();
            // Example: with a view from 0 to 1000 and an image from 600 to 900, the center 750
            // lies below 500, so the image moves by 400 and its top ends at the view's bottom.
            if (displayRect.height() <= viewRect.height()) {
                if (displayRect.centerY() >= viewRect.centerY()) {
                    baseMatrix.postTranslate(0, viewRect.bottom - displayRect.top);
                } else {
                    baseMatrix.postTranslate(0, viewRect.top - displayRect.bottom);
                }
            } else {
                // When the image is taller than the view, a top edge pulled down leaves downward,
                // a bottom edge above the view's bottom leaves upward, and otherwise it leaves
                // downward.
                if (displayRect.top >= 0) {
                    baseMatrix.postTranslate(0, viewRect.bottom - displayRect.top);
                } else if (displayRect.bottom < viewRect.bottom) {
                    baseMatrix.postTranslate(0, viewRect.top - displayRect.bottom);
                } else {
                    baseMatrix.postTranslate(0, viewRect.bottom - displayRect.top);
                }
            }

            // The start value is a fresh copy of the current matrix, and each frame sets a new
            // copy of the evaluated value.
            ValueAnimator animator = ValueAnimator.ofObject(new MatrixEvaluator(),
                    new Object[] {new Matrix(getCurrentDisplayMatrix()), baseMatrix});
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Matrix matrix = (Matrix) animation.getAnimatedValue();
                    setImageMatrix(new Matrix(matrix));
                }
            });
            return animator;
        }
        return super.getDefaultDisappearFallbackAnimator();
    }

    /**
     * Settles the image after the fingers lift. It returns at once while a fit, settle or fling is
     * running, so those are never cut off; then it tries the dismiss exit, and finally animates
     * the image back within scale and edge limits.
     */
    private void animateRestore(DismissPolicy dismissPolicy, int positionY, boolean shouldCancel, final float focusX, final float focusY) {
        if (fitAnimator != null && fitAnimator.isRunning()) {
            return;
        }

        if (settleAnimator != null && settleAnimator.isRunning()) {
            return;
        }

        if (!flingScroller.isFinished()) {
            return;
        }

        log("restore");

        // When true, the image returns to the dismiss policy's matrix instead of being clamped to
        // bounds.
        boolean needScaleToCaptureBounds = shouldCancel;

        if (isPullDownToDismissEnabled() || isScaleToDismissEnabled()) {
            if (dismissPolicy != null) {

                // The policy decides from the current scale, the display and view rectangles, and
                // the pull distance whether the gesture was far enough to leave.
                boolean canExit = dismissPolicy.canExit(dismissStyle, MatrixUtils.scaleValue(getCurrentDisplayMatrix()), getCurrentDisplayRect(), getViewRect(), positionY);

                if (canExit) {
                    if (callback != null) {
                        // If the callback accepts the exit, all later touches are cancelled for
                        // good and no restore animation runs; if it declines, the restore below
                        // continues.
                        if (callback.onExit()) {
                            gestureDetector.cancelAllTouchEventForever();
                            return;
                        }
                    }
                }

                // A dismiss drag that did not exit animates back to the policy's matrix while the
                // alpha returns to opaque.
                if (needScaleToCaptureBounds) {
                    ValueAnimator animator = ValueAnimator.ofObject(new MatrixEvaluator(),
                            new Object[] {new Matrix(getCurrentDisplayMatrix()), dismissPolicy.matrix});
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Matrix matrix = (Matrix) animation.getAnimatedValue();
                            setImageMatrix(new Matrix(matrix));
                        }
                    });

                    // alpha
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(getInterpolator());
                    Animator alphaValueAnimator = getAlphaToOpacityAnimator();
                    // A null alpha animator leaves only the matrix animation in the set.
                    if (alphaValueAnimator != null) {
                        animatorSet.playTogether(animator, alphaValueAnimator);
                    } else {
                        animatorSet.play(animator);
                    }

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            settleAnimator = null;
                        }
                    });

                    settleAnimator = animatorSet;
                    settleAnimator.start();
                    return;
                }
            }
        }

        RectF displayRect = getCurrentDisplayRect();

        // image covers the view and the scale is within limits: nothing to restore
        if (isLessThanEqual(displayRect.left, 0) && isLessThanEqual(displayRect.top, 0)
                && isGreaterThanEqual(displayRect.right, getWidth()) && isGreaterThanEqual(displayRect.bottom, getHeight())) {
            // Scale is checked only when the image already covers the view; any gap at an edge
            // always leads to the calculations below.
            float scaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
            if (scaleValue <= getMaxScaleValue() && scaleValue >= getMinScaleValue()) {
                return;
            }
        }

        Matrix restoreMatrix = null;

        // At or above the maximum, the target is scaled back to the maximum around the last pinch
        // focus, and displayRect is remapped from the base rectangle so the offsets below use the
        // new bounds; for example, scale 4 with maximum 3 gives a post-scale of 0.75.
        float scaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
        if (scaleValue >= getMaxScaleValue()) {
            restoreMatrix = new Matrix(getCurrentDisplayMatrix());
            float postScale = getMaxScaleValue() / scaleValue;
            restoreMatrix.postScale(postScale, postScale, focusX, focusY);
            displayRect = new RectF();
            restoreMatrix.mapRect(displayRect, getBaseOriginDisplayRect());
        } else {
            restoreMatrix = new Matrix(getCurrentDisplayMatrix());
        }

        // If the image is narrower or shorter than the minimum base rectangle, the whole target
        // becomes the minimum matrix and no translation is added.
        RectF baseDisplayRect = getMiniBaseDisplayRect();
        float imageWidth = displayRect.width();
        float imageHeight = displayRect.height();
        boolean fitScreen = false;
        if (isLessThan(imageWidth, baseDisplayRect.width()) || isLessThan(imageHeight, baseDisplayRect.height())) {
            restoreMatrix = getMiniMatrix();
            fitScreen = true;
        }

        if (!fitScreen) {
            // A dimension smaller than the view is centered. Example: with a view width of 1080,
            // getWidth() / 2 is 540, so an image 800 wide centered at 500 gets an offset of 40. A
            // dimension at least as large as the view has its gap closed, so a left gap of 30
            // gives an offset of -30.
            if (isLessThan(imageWidth, getWidth()) || isLessThan(imageHeight, getHeight())) {
                float offsetX = 0;
                if (isLessThan(imageWidth, getWidth())) {
                    offsetX = getWidth() / 2 - displayRect.centerX();
                } else {
                    float left = displayRect.left;
                    float right = getWidth() - displayRect.right;

                    if (left > 0 && right > 0) {
                        offsetX = getWidth() / 2 - displayRect.centerX();
                    } else if (left > 0) {
                        offsetX = -left;
                    } else if (right > 0) {
                        offsetX = right;
                    }
                }

                float offsetY = 0;
                if (isLessThan(imageHeight, getHeight())) {
                    offsetY = getHeight() / 2 - displayRect.centerY();
                } else {
                    float top = displayRect.top;
                    float bottom = getHeight() - displayRect.bottom;

                    if (isGreaterThan(top, 0) && isGreaterThan(bottom, 0)) {
                        offsetY = getHeight() / 2 - displayRect.centerY();
                    } else if (isGreaterThan(top, 0)) {
                        offsetY = -top;
                    } else if (isGreaterThan(bottom, 0)) {
                        offsetY = bottom;
                    }
                }

                // With nothing to move, no animation runs and the alpha is left as it is.
                if (isEqual(offsetX, 0) && isEqual(offsetY, 0)) {
                    return;
                }
                restoreMatrix.postTranslate(offsetX, offsetY);
            } else {
                // The image is at least as large as the view on both axes; each side's gap is
                // closed, and gaps on both sides of an axis center it.
                float left = displayRect.left;
                float top = displayRect.top;
                float right = getWidth() - displayRect.right;
                float bottom = getHeight() - displayRect.bottom;
                float dx = 0;
                float dy = 0;
                if (isGreaterThan(left, 0) && isGreaterThan(right, 0)) {
                    dx = getWidth() / 2 - displayRect.centerX();
                } else if (isGreaterThan(left, 0)) {
                    dx = -left;
                } else if (isGreaterThan(right, 0)) {
                    dx = right;
                }
                if (isGreaterThan(top, 0) && isGreaterThan(bottom, 0)) {
                    dy = getHeight() / 2 - displayRect.centerY();
                } else if (isGreaterThan(top, 0)) {
                    dy = -top;
                } else if (isGreaterThan(bottom, 0)) {
                    dy = bottom;
                }
                restoreMatrix.postTranslate(dx, dy);
            }
        }

        // The matrix and the alpha return to their targets together, sharing the view's
        // interpolator.
        ValueAnimator animator = ValueAnimator.ofObject(new MatrixEvaluator(),
                new Object[] {new Matrix(getCurrentDisplayMatrix()), restoreMatrix});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Matrix matrix = (Matrix) animation.getAnimatedValue();
                setImageMatrix(new Matrix(matrix));
            }
        });

        // alpha
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(getInterpolator());
        animatorSet.playTogether(animator, getAlphaToOpacityAnimator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                settleAnimator = null;
            }
        });

        settleAnimator = animatorSet;
        settleAnimator.start();
    }

    /**
     * Applies one pinch step, clamped so the resulting scale stays within the minimum and maximum;
     * with bounce on it allows a damped step past the limit, may start scale-to-dismiss, and
     * returns true only when the factor was applied without change.
     */
    private boolean scaleIfNeeded(float scaleValue, float focusX, float focusY) {
        // A factor of exactly 1 changes nothing and counts as applied.
        if (scaleValue == 1) {
            return true;
        }

        float oldScaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
        float newScaleValue = scaleValue;

        if (scaleValue < 1) {
            // Example: at scale 1.0 with a minimum of 1.0 and a factor of 0.9, the clamp gives
            // max(1.0, 0.9) = 1.0; with bounce on, the step becomes 1 - 0.1 / 4 = 0.975, and
            // without bounce the scale does not move. getMinScaleValue is the dismiss policy's
            // minimum while a policy is set.
            newScaleValue = Math.max(getMinScaleValue() / oldScaleValue, scaleValue);
            if (newScaleValue >= 1 && !isScaleToDismissEnabled() && bounceScaleEnabled && !scaleGestureActive && !scaleDismissActive && oldScaleValue <= getMinScaleValue()) {
                newScaleValue = 1 - (1 - scaleValue) / 4f;
            }
        } else if (scaleValue > 1) {
            newScaleValue = Math.min(getMaxScaleValue() / oldScaleValue, scaleValue);
            if (newScaleValue <= 1 && bounceScaleEnabled && !scaleGestureActive && !scaleDismissActive && oldScaleValue >= getMaxScaleValue()) {
                // Same quarter resistance above the maximum: a factor of 1.2 at the maximum
                // becomes 1.05.
                newScaleValue = 1 + (scaleValue - 1) / 4f;
            }
        }

        scaleAt(newScaleValue, focusX, focusY);

        // Read back after scaleAt, so the dismiss test below uses the scale actually applied.
        float currentNewScaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
        log("scaleIfNeeded scaleValue " + scaleValue + " " + "newScaleValue " + newScaleValue);

        // Scale-to-dismiss starts once the scale falls strictly below the policy matrix's scale,
        // and only outside a pull-to-dismiss drag; setting dismissPolicy here also changes the
        // minimum scale for later steps.
        if (!scaleGestureActive && isScaleToDismissEnabled() && !scaleDismissActive) {
            DismissPolicy scaleToDismissPolicy = matrixPolicy.getScaleToDismissPolicy(getImageRotateDegrees());
            if (scaleToDismissPolicy != null) {
                if (isExactlyLessThan(currentNewScaleValue, MatrixUtils.scaleValue(scaleToDismissPolicy.matrix))) {
                    dismissPolicy = scaleToDismissPolicy;
                    scaleDismissActive = true;
                }
            }
        }

        if (scaleDismissActive && dismissPolicy != null) {
            // The alpha is computed from the scale alone, with a pull distance of 0.
            applyAlpha(dismissPolicy.getAlphaValue(currentNewScaleValue, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), 0));
        }

        // Returns false whenever clamping or bounce changed the factor.
        return isExactlyEqual(scaleValue, newScaleValue);
    }

    @Override
    public void stopFling() {
        super.stopFling();
        flingScroller.forceFinished(true);
    }

    /**
     * While a dismiss policy is active, its positive minimum scale replaces the base minimum, so a
     * dismiss gesture can shrink the image further; zero or a negative value falls back to the
     * base class.
     */
    @Override
    public float getMinScaleValue() {
        if (dismissPolicy != null) {
            float dismissStartScaleValue = dismissPolicy.getMinScaleValue(getBaseOriginDisplayRect(), getViewRect());

            if (dismissStartScaleValue > 0) {
                return dismissStartScaleValue;
            }
        }

        return super.getMinScaleValue();
    }

    /**
     * 捕捉ACTION_MOVE事件，判断出拖动的手势
     */
    static class DismissTracker {
        /**
         * Vertical raw distance in pixels from the recorded point that must be exceeded before the
         * direction is decided.
         */
        private final float touchSlop;
        private final TouchTileImageView view;

        private boolean dismissEnabled = false;
        private boolean firstEvent = true;
        /**
         * Once true, captureMotionEvent must not be called again until reset, or it throws.
         */
        private boolean captureFinished = false;
        private boolean verticalDismiss = false;
        /**
         * Raw screen position of the first recorded event; (0, 0) means no point has been recorded
         * yet.
         */
        private float downRawX = 0;
        private float downRawY = 0;
        /**
         * Looked up once, on the first event, and kept for handleScroll to take when a vertical
         * dismiss is decided.
         */
        private DismissPolicy dismissPolicy;
        /**
         * Finger position as a fraction of the display rectangle's width and height; during a
         * TransitionAndScale drag, handleScroll keeps this point of the image under the finger.
         */
        private float pivotX = 0;
        private float pivotY = 0;

        private DismissTracker(float touchSlop, TouchTileImageView view) {
            this.touchSlop = touchSlop;
            this.view = view;
        }

        private void setDismissEnabled(boolean enable) {
            this.dismissEnabled = enable;
        }

        /**
         * Called for each scroll event until it decides. If on the first event the image itself
         * can move vertically, the drag is decided as not a dismiss. Otherwise it records a start
         * point and waits until the vertical travel passes the slop, then calls the drag vertical
         * when |dy| is larger than |dx| times tan 45°, which is about 1.
         */
        private void captureMotionEvent(MotionEvent event, float distanceX, float distanceY, float scrollDistanceX, float scrollDistanceY) {
            if (captureFinished) {
                throw new IllegalStateException("captureMotionEvent is finished");
            }

            if (firstEvent) {
                firstEvent = false;
                if (scrollDistanceY != 0) {
                    captureFinished = true;
                    verticalDismiss = false;
                    return;
                }
                // The policy is chosen from the matrix at the start of the drag, before the image
                // has moved.
                dismissPolicy = view.findDismissPolicy();
            }

            if (isEqual(downRawX, 0) && isEqual(downRawY, 0)) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
            } else {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (Math.abs(dy) > touchSlop) {
                    captureFinished = true;
                    // Example: with a slop of 16, dx 10 and dy 20 is vertical, while dx 25 and dy
                    // 20 is not, and the drag then pans normally.
                    if (Math.abs(dy * Math.tan(Math.toRadians(45))) > Math.abs(dx)) {
                        verticalDismiss = true;

                        // reset downRawX and downRawY, in order to change the direction of view movement
                        downRawX = 0;
                        downRawY = 0;

                        RectF displayRect = view.getCurrentDisplayRect();
                        // touch point relative to the image, kept as the pivot while dragging
                        pivotX = (event.getX() - displayRect.left) / displayRect.width();
                        // Example: a finger at x 300 over a rectangle starting at 100 with a width
                        // of 800 gives a pivotX of 0.25.
                        pivotY = (event.getY() - displayRect.top) / displayRect.height();
                    } else {
                        verticalDismiss = false;
                    }
                }
            }
        }

        private boolean isCaptureFinished() {
            return captureFinished;
        }

        /**
         * Used when a drag moves the image on both axes at once, which ends detection without a
         * dismiss.
         */
        private void markCaptureFinished() {
            captureFinished = true;
        }

        /**
         * With pull-down disabled this is false whatever was detected, so handleScroll never
         * starts a dismiss drag.
         */
        private boolean isVerticalDismiss() {
            if (!dismissEnabled) {
                return false;
            }
            return verticalDismiss;
        }

        private DismissPolicy getDismissPolicy() {
            return dismissPolicy;
        }

        /**
         * Called from resetGestureState so each gesture starts detection afresh.
         */
        private void reset() {
            firstEvent = true;
            captureFinished = false;
            verticalDismiss = false;
            downRawX = 0;
            downRawY = 0;
            dismissPolicy = null;
            pivotX = 0;
            pivotY = 0;
        }
    }


    /**
     * Routes one scroll step: free panning for multi-pointer drags, dismiss detection, dismiss
     * movement with alpha, and otherwise a pan clamped to the image's edges with an optional
     * rubber band.
     */
    private void handleScroll(MotionEvent event, float distanceX, float distanceY) {
        // A multi-pointer drag is translated unclamped; animateRestore brings the image back to
        // its bounds when the fingers lift.
        if (multiPointerScroll && !scaleGestureActive) {
            translateBy(distanceX, distanceY);
            return;
        }

        // Each delta is the part of the finger movement the image can follow before an edge meets
        // the view's edge.
        int horizontalMoveDelta = computeHorizontalScrollDelta(distanceX);
        int verticalMoveDelta = computeVerticalScrollDelta(distanceY);

        // A drag the image can follow on both axes is a plain pan and ends dismiss detection for
        // this gesture.
        if (horizontalMoveDelta != 0 && verticalMoveDelta != 0 && !scaleGestureActive) {
            translateBy(horizontalMoveDelta, verticalMoveDelta);
            dismissTracker.markCaptureFinished();
            return;
        }

        boolean justRestoreFromBounds = false;
        // Runs detection; a vertical decision with a policy starts the dismiss drag and sets
        // scaleGestureActive, which blocks pinches and flings.
        if (!dismissTracker.isCaptureFinished()) {
            dismissTracker.captureMotionEvent(event, distanceX, distanceY, horizontalMoveDelta, verticalMoveDelta);
            if (dismissTracker.isCaptureFinished() && dismissTracker.isVerticalDismiss()) {
                dismissPolicy = dismissTracker.getDismissPolicy();
                if (dismissPolicy != null) {
                    scaleGestureActive = true;
                    accumulatedScrollY = 0;
                    justRestoreFromBounds = true;
                }
            }
        }

        // While any dismiss policy is set, whether from this drag or from scale-to-dismiss,
        // scrolling moves the image through the policy instead of the edge clamps.
        if (dismissPolicy != null) {
            // The step that decides a dismiss does not move the image, so the accumulated distance
            // starts from 0 on the next step.
            if (justRestoreFromBounds) {
                accumulatedScrollY = 0;
                return;
            }

            accumulatedScrollY += distanceY;
            if (dismissStyle == PullDownToDismissStyle.TransitionAndScale) {
                // scale first, and then move view
                float curScaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
                // The policy maps the pull distance to a target scale, and the multiplier applies
                // it to the current scale.
                float targetScaleValue = dismissPolicy.getScaleValue(curScaleValue, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), accumulatedScrollY);
                float scaleMultiplier = targetScaleValue / curScaleValue;
                scaleIfNeeded(scaleMultiplier, event.getX(), event.getY());

                RectF rect = getCurrentDisplayRect();
                // After shrinking, the image is moved so the remembered pivot fraction sits under
                // the finger again. Example: with pivotX 0.25 and a rectangle starting at 100 with
                // a width of 400, px is 200, so a finger at x 300 gives dx 100.
                float px = rect.left + rect.width() * dismissTracker.pivotX;
                float py = rect.top + rect.height() * dismissTracker.pivotY;
                float dx = event.getX() - px;
                float dy = event.getY() - py;


                translateBy(dx, dy);
            } else if (dismissStyle == PullDownToDismissStyle.Transition) {
                // Transition only follows the finger vertically; the horizontal movement is
                // dropped.
                translateBy(0, distanceY);
            }

            float scaleValue = MatrixUtils.scaleValue(getCurrentDisplayMatrix());
            // Alpha reflects both the current scale and the total pull distance.
            applyAlpha(dismissPolicy.getAlphaValue(scaleValue, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), accumulatedScrollY));
            return;
        }

        // True once detection has ended without a dismiss drag, either because the direction was
        // not vertical or because no policy matched.
        boolean outOfVerticalBound = dismissTracker.isCaptureFinished() && !dismissTracker.isVerticalDismiss()
                || (dismissTracker.isCaptureFinished() && dismissTracker.isVerticalDismiss() && dismissPolicy == null);
        if (outOfVerticalBound && bounceEdgeEnabled && distanceY != 0 && verticalMoveDelta == 0) {
            if (getCurrentDisplayRect().height() >= getHeight()) {
                int bottomLimitation = (int) dpToPx(40);
                if (getCurrentDisplayRect().top < bottomLimitation && getHeight() - getCurrentDisplayRect().bottom < bottomLimitation) {
                    // Rubber band: when the image is at least as tall as the view and both edges
                    // lie within 40 dp of it, a vertical move the image cannot follow goes a
                    // quarter of the way. The cast happens before the division, so 7.9 becomes 7 /
                    // 4 = 1.
                    verticalMoveDelta = (int) distanceY / 4;
                }
            }
        }

        // Clamped pan; a zero delta on both axes skips the matrix update inside translateBy.
        translateBy(horizontalMoveDelta, verticalMoveDelta);
    }

    /**
     * When on, flings may overshoot the edges by 20 dp before springing back.
     */
    public void setBounceFlingEffect(boolean enabled) {
        this.bounceFlingEnabled = enabled;
    }

    /**
     * Enables the quarter-distance vertical rubber band in handleScroll.
     */
    public void setBounceEdgeEffect(boolean enabled) {
        this.bounceEdgeEnabled = enabled;
    }

    /**
     * Enables the quarter-step resistance past the scale limits in scaleIfNeeded, outside dismiss
     * gestures.
     */
    public void setBounceScaleEffect(boolean enabled) {
        this.bounceScaleEnabled = enabled;
    }

    /**
     * Reports the alpha to the callback, if any, and stores it as the starting point for the alpha
     * animators.
     */
    private void applyAlpha(float alpha) {
        if (callback != null) {
            callback.onAlpha(alpha);
        }
        alphaValue = alpha;
    }

    @Nullable
    @Override
    public Animator getAlphaToFullTransparentAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(alphaValue, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                applyAlpha(alpha);
            }
        });
        return animator;
    }

    @Nullable
    @Override
    public Animator getAlphaToOpacityAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(alphaValue, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                applyAlpha(alpha);
            }
        });
        return animator;
    }

    /**
     * 根据速度和方向来判断是否达到弹出页面的滑动速度。
     * 此处必须根据最终图片所处的位置来判断滑动方向和最终图片最新位置的方向一致才可触发弹出页面事件。
     *
     * @param velocityX 图片滑动的速度
     * @param velocityY 图片滑动的速度
     */
    private void flingIfNeeded(float velocityX, float velocityY, final float deltaX, final float deltaY) {
        // Flings are ignored during a settle animation and during either dismiss mode.
        if (settleAnimator != null && settleAnimator.isRunning()) {
            return;
        }

        if (scaleGestureActive || scaleDismissActive) {
            return;
        }

        final float flingVelocityY = velocityY;
        // Used whenever no fling is started: it exits only if the displacement is mostly vertical
        // and larger than flingDistanceYPx, the vertical speed passes the other threshold, and the
        // current matrix equals one of the policy's swipe-to-dismiss matrices.
        final Runnable tryToExecuteSwipeToDismiss = new Runnable() {
            @Override
            public void run() {
                if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > flingDistanceYPx
                        && Math.abs(flingVelocityY) > flingDistanceXPx) {
                    Matrix baseMatrix = getCurrentDisplayMatrix();
                    Matrix[] swipeToDismissMatrix = matrixPolicy.getSwipeToDismissMatrix(getImageRotateDegrees());
                    if (swipeToDismissMatrix != null) {
                        boolean dismissActive = false;
                        for (int i = 0; i < swipeToDismissMatrix.length; i++) {
                            Matrix targetMatrix = swipeToDismissMatrix[i];
                            if (MatrixUtils.isEqual(baseMatrix, targetMatrix)) {
                                dismissActive = true;
                                break;
                            }
                        }

                        if (dismissActive) {
                            if (callback != null) {
                                if (callback.onExit()) {
                                    // cancel all events
                                    gestureDetector.cancelAllTouchEventForever();
                                }
                            }
                        }
                    }
                }
            }
        };

        boolean canScrollHorizontally = canScrollHorizontally(1) || canScrollHorizontally(-1);
        boolean canScrollVertically = canScrollVertically(1) || canScrollVertically(-1);

        // A component is kept only if the image can scroll on that axis and its speed reaches the
        // minimum fling velocity.
        velocityX = canScrollHorizontally && Math.abs(velocityX) >= minFlingVelocity ? velocityX : 0;
        velocityY = canScrollVertically && Math.abs(velocityY) >= minFlingVelocity ? velocityY : 0;
        if (velocityX == 0 && velocityY == 0) {
            tryToExecuteSwipeToDismiss.run();
            return;
        }


        int startX = 0;
        int startY = 0;

        RectF rect = getCurrentDisplayRect();
        // An image smaller than the view on both axes has nothing to fling over.
        if (isLessThan(rect.width(), getWidth()) && isLessThan(rect.height(), getHeight())) {
            log("flingIfNeeded isLessThanEqual(displayRect.width(), getWidth()) && isLessThanEqual(displayRect.height(), getHeight())");
            tryToExecuteSwipeToDismiss.run();
            return;
        }

        // minX is how far the image can move right and maxX how far left; fling positions start at
        // 0, so the scroller range is [-maxX, minX]. Example: a rectangle from -300 to 1380 in a
        // view 1080 wide gives a range of [-300, 300].
        float minX = -rect.left;
        float minY = -rect.top;
        float maxX = rect.right - getWidth();
        float maxY = rect.bottom - getHeight();

        int overScrollX = 0;
        int overScrollY = 0;
        if (bounceFlingEnabled) {
            // Overshoot allowance that OverScroller springs back from at the end of the fling.
            overScrollX = (int) dpToPx(20);
            overScrollY = (int) dpToPx(20);
        }

        // fill screen
        if (!isLessThan(rect.width(), getWidth()) && !isLessThan(rect.height(), getHeight())) {
            // Edges that exactly match the view leave nothing to fling.
            if (isEqual(minX, 0) && isEqual(minY, 0) && isEqual(maxX, 0) && isEqual(maxY, 0)) {
                tryToExecuteSwipeToDismiss.run();
                return;
            }

            // The image extends past the view on every side, so both axes fling within their
            // ranges.
            if (minX >= 0 && maxX >= 0 && minY >= 0 && maxY >= 0) {
                flingScroller.flingX(startX, (int) velocityX, (int) -maxX, (int) minX, overScrollX);
                flingScroller.flingY(startY, (int) velocityY, (int) -maxY, (int) minY, overScrollY);
                return;
            }


            // flingX and springBackX, flingY and springBackY respectively

            if (minX <= 0 && maxX >= 0) {
                flingScroller.springBackX(startX, 0, Math.round(minX));
            } else if (minX >= 0 && maxX <= 0) {
                flingScroller.springBackX(startX, -Math.round(maxX), 0);
            } else {
                flingScroller.flingX(startX, (int) velocityX, (int) -maxX, (int) minX, overScrollX);
            }

            // vertical
            if (minY <= 0 && maxY >= 0) {
                flingScroller.springBackY(startY, 0, Math.round(minY));
            } else if (minY >= 0 && maxY <= 0) {
                flingScroller.springBackY(startY, -Math.round(maxY), 0);
            } else {
                flingScroller.flingY(startY, (int) velocityY, (int) -maxY, (int) minY, overScrollY);
            }
        } else {
            if (isLessThan(rect.width(), getWidth())) {
                // Narrower than the view: the vertical fling runs while a spring back with equal
                // bounds moves the image horizontally to the center. Example: with a width of 1080
                // and a center at 500, it moves by 40.
                flingScroller.flingY(startY, (int) velocityY, (int) -maxY, (int) minY, overScrollY);
                int centerSnapX = (int) (getWidth() / 2 - rect.centerX());
                if (centerSnapX != 0) {
                    flingScroller.springBackX(startX, centerSnapX, centerSnapX);
                }

            } else {
                flingScroller.flingX(startX, (int) velocityX, (int) -maxX, (int) minX, overScrollX);
                int centerSnapY = (int) (getHeight() / 2 - rect.centerY());
                if (centerSnapY != 0) {
                    flingScroller.springBackY(startY, centerSnapY, centerSnapY);
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the current display metrics.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Animates to the next matrix step around the given focus point, keeping the image within the view.
     *
     * @param focusX 焦点X
     * @param focusY 焦点Y
     */
    private void animateToFit(final float focusX, final float focusY) {
        // Double taps are ignored while a fit runs; a running settle is jumped to its end so the
        // fit starts from the settled matrix.
        if (fitAnimator != null && fitAnimator.isRunning()) {
            return;
        }

        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.end();
            settleAnimator = null;
        }

        // The policy supplies the next matrix step; when it returns null, the tap does nothing.
        final Matrix baseMatrix = matrixPolicy.getNextMatrix(getCurrentDisplayMatrix(), getImageRotateDegrees());
        if (baseMatrix == null) {
            return;
        }

        // first fit scale
        final float scaleValue = MatrixUtils.scaleValue(baseMatrix);
        Matrix targetMatrix = new Matrix(getCurrentDisplayMatrix());
        float oldScale = MatrixUtils.scaleValue(targetMatrix);
        float newScale = scaleValue;
        // Only the policy matrix's scale is used: the current matrix is scaled around the tap
        // point to reach it. Example: from scale 1 to 2.5, the multiplier is 2.5.
        float scaleMultiplier = newScale / oldScale;
        targetMatrix.postScale(scaleMultiplier, scaleMultiplier, focusX, focusY);

        // second fit translate
        RectF baseRect = getBaseOriginDisplayRect();
        // The bounds after scaling are computed once, and both axis corrections below are based on
        // them.
        RectF displayRect = new RectF();
        targetMatrix.mapRect(displayRect, baseRect);

        // An image at least as wide as the view has any gap at either edge closed; a narrower one
        // is centered.
        if (isGreaterThanEqual(displayRect.width(), getWidth())) {
            if (isGreaterThan(displayRect.left, 0)) {
                targetMatrix.postTranslate(-displayRect.left, 0);
            }

            if (isLessThan(displayRect.right, getWidth())) {
                targetMatrix.postTranslate(getWidth() - displayRect.right, 0);
            }
        } else {
            targetMatrix.postTranslate(getWidth() / 2 - displayRect.centerX(), 0);
        }

        if (isGreaterThanEqual(displayRect.height(), getHeight())) {
            if (isGreaterThan(displayRect.top, 0)) {
                targetMatrix.postTranslate(0, -displayRect.top);
            }

            if (isLessThan(displayRect.bottom, getHeight())) {
                targetMatrix.postTranslate(0, getHeight() - displayRect.bottom);
            }
        } else {
            targetMatrix.postTranslate(0, getHeight() / 2 - displayRect.centerY());
        }

        // Animates from a copy of the current matrix to the target with the view's interpolator,
        // setting a fresh copy every frame.
        fitAnimator = ValueAnimator.ofObject(new MatrixEvaluator(),
                new Object[] {new Matrix(getCurrentDisplayMatrix()), targetMatrix});
        fitAnimator.setInterpolator(getInterpolator());
        fitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Matrix matrix = (Matrix) animation.getAnimatedValue();
                setImageMatrix(new Matrix(matrix));
            }
        });
        fitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        fitAnimator.start();
    }

    /**
     * Calls View's initializeScrollbars through reflection with an empty styled attribute array so
     * the scrollbars can be drawn; a failure is printed and ignored, and the array is recycled
     * afterwards in either case.
     */
    private void initScrollbars() {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[0]);
        try {
            Method initializeScrollbars = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
            initializeScrollbars.invoke(this, a);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        a.recycle();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The scrollbar range is the image width rounded to the nearest pixel, but never less than
        // the view width.
        return Math.max((int) (getCurrentDisplayRect().width() + 0.5f), getWidth());
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        // The offset is how far the image's left edge lies left of the view. Example: -300.4 + 0.5
        // casts to -299, giving 299; a visible gap gives 0.
        return Math.max(-(int) (getCurrentDisplayRect().left + 0.5f), 0);
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max((int) (getCurrentDisplayRect().height() + 0.5f), getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(-(int) (getCurrentDisplayRect().top + 0.5f), 0);
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    /**
     * Returns the part of the horizontal move the image can make without opening a gap, truncated
     * to int. left is the left edge's position and right is the overflow past the view's right
     * edge. Example: with left -50 and right 200, a move of 80 gives 50 and a move of -80 gives
     * -80; an image that fits within the view gives 0.
     */
    private int computeHorizontalScrollDelta(float distance) {
        final RectF rect = getCurrentDisplayRect();
        float left = rect.left;
        float top = rect.top;
        float right = rect.right - getWidth();
        float bottom = rect.bottom - getHeight();

        int delta = (int) distance;
        if (isGreaterThanEqual(left, 0) && isLessThanEqual(right, 0)) { // fit screen
            delta = 0;
        } else if (isGreaterThanEqual(left, 0) && isGreaterThan(right, 0)) { // left fit screen, right fill screen
            if (distance > 0) {
                delta = 0;
            } else if (distance < 0) {
                delta = (int) -Math.min(Math.abs(right), Math.abs(distance));
            }
        } else if (isLessThan(left, 0) && isLessThanEqual(right, 0)) { // left fill screen, right fit screen
            if (distance > 0) {
                delta = (int) Math.min(Math.abs(left), Math.abs(distance));
            } else if (distance < 0) {
                delta = 0;
            }
        } else if (isLessThan(left, 0) && isGreaterThan(right, 0)) { // fill screen
            if (distance > 0) {
                delta = (int) Math.min(Math.abs(left), Math.abs(distance));
            } else if (distance < 0) {
                delta = (int) -Math.min(Math.abs(right), Math.abs(distance));
            }
        }
        return delta;
    }

    /**
     * Vertical counterpart of the horizontal delta, using the top edge and the overflow past the
     * bottom.
     */
    private int computeVerticalScrollDelta(float distance) {
        final RectF rect = getCurrentDisplayRect();
        float left = rect.left;
        float top = rect.top;
        float right = rect.right - getWidth();
        float bottom = rect.bottom - getHeight();

        int delta = (int) distance;
        if (isGreaterThanEqual(top, 0) && isLessThanEqual(bottom, 0)) { // fit screen
            delta = 0;
        } else if (isGreaterThanEqual(top, 0) && isGreaterThan(bottom, 0)) { // top fit screen, bottom fill screen
            if (distance > 0) {
                delta = 0;
            } else if (distance < 0) {
                delta = (int) -Math.min(Math.abs(bottom), Math.abs(distance));
            }
        } else if (isLessThan(top, 0) && isLessThanEqual(bottom, 0)) { // top fill screen, bottom fit screen
            if (distance > 0) {
                delta = (int) Math.min(Math.abs(top), Math.abs(distance));
            } else if (distance < 0) {
                delta = 0;
            }
        } else if (isLessThan(top, 0) && isGreaterThan(bottom, 0)) { // fill screen
            if (distance > 0) {
                delta = (int) Math.min(Math.abs(top), Math.abs(distance));
            } else if (distance < 0) {
                delta = (int) -Math.min(Math.abs(bottom), Math.abs(distance));
            }
        }
        return delta;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Probes a one-pixel move: a positive direction reveals content to the right, which means
        // moving the image left, so -1 is passed.
        return computeHorizontalScrollDelta(direction > 0 ? -1 : 1) != 0;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return computeVerticalScrollDelta(direction > 0 ? -1 : 1) != 0;
    }

    /**
     * Runs flings and spring-backs on two OverScrollers whose positions start at 0; each animation
     * frame translates the image by the change in position since the last frame.
     */
    class FlingRunner implements Runnable {

        /**
         * Last position reported on each axis; it is reset to 0 when that axis starts a new fling
         * or spring back.
         */
        private int lastScrollX = 0;
        private int lastScrollY = 0;
        /**
         * Requests to post during run are deferred to endFrame, so only one callback is queued at
         * a time.
         */
        private boolean runningFrame;
        private boolean pendingPost;

        private OverScroller horizontalScroller;
        private OverScroller verticalScroller;

        FlingRunner(Context context) {
            horizontalScroller = new OverScroller(context);
            verticalScroller = new OverScroller(context);
        }

        private void forceFinished(boolean finish) {
            horizontalScroller.forceFinished(finish);
            verticalScroller.forceFinished(finish);
        }

        private boolean isFinished() {
            return horizontalScroller.isFinished() && verticalScroller.isFinished();
        }

        @Override
        public void run() {
            beginFrame();
            // The non-short-circuit | advances both scrollers on every frame, even when the
            // horizontal one is still moving.
            boolean computeScrollOffset = horizontalScroller.computeScrollOffset() | verticalScroller.computeScrollOffset();
            if (computeScrollOffset) {
                int oldScrollX = lastScrollX;
                int oldScrollY = lastScrollY;
                int newScrollX = horizontalScroller.getCurrX();
                int newScrollY = verticalScroller.getCurrY();
                float scrollX = newScrollX - oldScrollX;
                float scrollY = newScrollY - oldScrollY;

                log("computeScroll scrollX " + scrollX);
                log("computeScroll scrollY " + scrollY);

                lastScrollX = newScrollX;
                lastScrollY = newScrollY;
                translateBy(scrollX, scrollY);

                // If no scrollbar redraw was started, the view is invalidated on the next frame
                // instead.
                if (!awakenScrollBars()) {
                    ViewCompat.postInvalidateOnAnimation(TouchTileImageView.this);
                }

                if (horizontalScroller.isFinished() && verticalScroller.isFinished()) {
                    log("computeScroll computeScrollOffset false");
                } else {
                    // The runner reposts itself until both scrollers have finished; isFinished
                    // then lets animateRestore run.
                    postOnAnimation();
                }
            }
            endFrame();
        }

        private void beginFrame() {
            pendingPost = false;
            runningFrame = true;
        }

        private void endFrame() {
            runningFrame = false;
            if (pendingPost) {
                postOnAnimation();
            }
        }

        void postOnAnimation() {
            if (runningFrame) {
                pendingPost = true;
            } else {
                // The pending callback is removed first so the runner is never queued twice.
                removeCallbacks(this);
                ViewCompat.postOnAnimation(TouchTileImageView.this, this);
            }
        }

        void flingX(int startX, int velocityX, int minX, int maxX, int overX) {
            log("flingX startX " + startX + " minX " + minX + " maxX " + maxX);
            lastScrollX = 0;
            // Flings x from startX with bounds [minX, maxX] and an overshoot of overX; the y axis
            // is fixed at 0.
            horizontalScroller.fling(startX, 0, velocityX, 0, minX, maxX, 0, 0, overX, 0);
            postOnAnimation();
        }

        void flingY(int startY, int velocityY, int minY, int maxY, int overY) {
            log("flingY startY " + startY + " minY " + minY + " maxY " + maxY);
            lastScrollY = 0;
            verticalScroller.fling(0, startY, 0, velocityY, 0, 0, minY, maxY, 0, overY);
            postOnAnimation();
        }

        void springBackX(int startX, int minX, int maxX) {
            log("springBackX startX " + startX + " minX " + minX + " maxX " + maxX);
            lastScrollX = 0;
            // Springs x back into [minX, maxX]; a start outside the range animates to the nearest
            // bound.
            horizontalScroller.springBack(startX, 0, minX, maxX, 0, 0);
            postOnAnimation();
        }

        void springBackY(int startY, int minY, int maxY) {
            log("springBackY startY " + startY + " minY " + minY + " maxY " + maxY);
            lastScrollY = 0;
            verticalScroller.springBack(0, startY, 0, 0, minY, maxY);
            postOnAnimation();
        }
    }

    /**
     * Stops the fling and jumps both animators to their final state, so their matrices and alphas
     * are applied before the references are dropped.
     */
    @Override
    public void stopAnimations() {
        super.stopAnimations();
        flingScroller.forceFinished(true);
        if (settleAnimator != null) {
            settleAnimator.end();
            settleAnimator = null;
        }
        if (fitAnimator != null) {
            fitAnimator.end();
            fitAnimator = null;
        }
    }
}
