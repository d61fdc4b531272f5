/*
 * Turns touch input into changes to the displayed image matrix: panning, pinch zoom, double-tap
 * zoom, flings, and pull-down or pinch gestures that can dismiss the view. GestureController
 * callbacks feed onScrollGesture, scaleIfNeeded, onFlingGesture and doubleTapZoom. Each of these
 * copies the current display matrix, alters it and passes it to setImageMatrix. Per-gesture fields
 * (dismissByScroll, scaleDismissing, dismissPolicy, pullToDismissDistance, focus point,
 * PullDownTracker) are shared by these paths. On up or cancel they are snapshotted and cleared,
 * and then settleAfterRelease either dismisses or animates the image back into bounds. Flings run
 * through ScrollFlingRunner, which reposts itself every animation frame until both scrollers stop.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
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

import com.melbevia.DismissPolicy;
import com.melbevia.FloatCompare;
import com.melbevia.GestureController;
import com.melbevia.MatrixEvaluator;
import com.melbevia.MatrixUtils;
import com.melbevia.PullDownStyle;
import com.melbevia.TileImageViewBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static com.melbevia.FloatCompare.isApproxEquals;
import static com.melbevia.FloatCompare.isGreater;
import static com.melbevia.FloatCompare.isGreaterOrEqual;
import static com.melbevia.FloatCompare.isLess;
import static com.melbevia.FloatCompare.isLessOrEqual;

public class TouchTileImageView extends TileImageViewBase {

	private static final String TAG = "TouchTileImageView";

	/**
	 * 多指是否滑动，是否需要传递给Parent
	 */
	private boolean multiTouchScroll = false;
	/**
	 * 双击放大动画
	 */
	private ValueAnimator zoomAnimator = null;
	/**
	 * 关闭动画
	 */
	private Animator dismissAnimator = null;
	/**
	 * 下滑关闭设置，默认关闭
	 */
	private PullDownStyle pullDownStyle = PullDownStyle.None;
	/**
	 * 缩放关闭默认关闭
	 */
	private boolean scaleToDismissEnabled = false;
	/**
	 * 滑动关闭手势触发，false表示滑动关闭手势结束
	 */
	private boolean dismissByScroll = false;
	/**
	 * z轴反方向缩放滑动关闭
	 */
	private boolean scaleDismissing = false;
	/**
	 * 上下滑动的距离
	 */
	private float pullToDismissDistance = 0.0f;
	/**
	 * 背景alpha值
	 */
	private float backgroundAlpha = 1.0f;
	/**
	 * 滑动关闭手势匹配器
	 */
	private PullDownTracker pullDownTracker;
	/***
	 * Scroller滑动时vx和vy小于minFlingVelocity不触发，程序根据阈值判断是否dismiss
	 */
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * 上下滑动时达到速度和滑动距离触发关闭
	 */
	private int swipeVelocityThreshold;
	private int swipeDistanceThreshold;
	/**
	 *缩放中心 
	 */
	private float focusX = 0.0f;
	private float focusY = 0.0f;
	/**
	 * 当前的关闭策略
	 */
	private DismissPolicy dismissPolicy;
	/**
	 * 是否Scroll迟滞效果
	 */
	private boolean bounceFlingEffect = false;
	/**
	 * 是否开启边距迟滞效果
	 */
	private boolean bounceEdgeEffect = false;
	/**
	 * 是否缩放最大边界迟滞
	 */
	private boolean bounceScaleEffect = false;
	/**
	 * 惯性滑动的Runner
	 */
	private ScrollFlingRunner scroller;
	
	/**
	 * 手势识别器
	 */
	private GestureController gestureDetector;
	/**
	 * Paging slop from ViewConfiguration; PullDownTracker needs vertical travel beyond it before
	 * it classifies a drag.
	 */
	private float touchSlop;

	/**
	 * Every constructor ends with init(), which reads the context, resources and view
	 * configuration and builds the scroller, tracker and gesture listener.
	 */
	public TouchTileImageView(Context context) {
		super(context);
		init();
	}

	public TouchTileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TouchTileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		scroller = new ScrollFlingRunner(getContext());
		final ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		// The tracker is built after touchSlop is read, because it keeps the slop value it is
		// given.
		pullDownTracker = new PullDownTracker(touchSlop,this);
		
		Context context = getContext();
		float density = context.getResources().getDisplayMetrics().density;
		// Thresholds are stored in pixels; at density 2, 400dp becomes 800 px per second and 25dp
		// becomes 50 px.
		swipeVelocityThreshold = (int) (SWIPE_VELOCITY_DP * density);
		swipeDistanceThreshold = (int) (SWIPE_DISTANCE_DP * density);
		gestureDetector = new GestureController(getContext(), new GestureController.Listener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// The stream is claimed only when gestures are enabled and a base rect exists;
				// returning false leaves the rest of the touch to the parent.
				if (isGestureEnabled() && isBaseRectAvailable()) {
					// Stops any running fling so a new touch catches the image where it currently
					// is.
					scroller.forceFinished(true);
					log("onDown");
					//禁止父容器拦截触摸事件
					getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				} else {
					return false;
				}
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The OR-assignment keeps the flag set for the rest of the gesture, even after
				// extra fingers lift.
				multiTouchScroll |= e2.getPointerCount() > 1;
				// Scroll distances are previous minus current position, so negating them gives the
				// finger's direction: a finger moving right by 5 arrives as distanceX -5 and is
				// passed on as +5.
				onScrollGesture(e2, -distanceX, -distanceY);
				//边界控制
				{
					// Checked after the move: if the image's left edge has reached the view's left
					// edge and the finger moves right, or its right edge is inside the view and
					// the finger moves left, the parent may intercept again; this never happens in
					// multi-finger scrolls.
					RectF displayRect = getCurrentDisplayRect();
					int left = (int)displayRect.left;
					int right = (int)displayRect.right;
					if (left >= 0) {
						if (-distanceX > 0 && !multiTouchScroll) 
							getParent().requestDisallowInterceptTouchEvent(false); 
					}
					if (right <= getWidth()) {
						if (-distanceX < 0 && !multiTouchScroll)
							getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				return true;
			}
			
			@Override
			public void onUp(int pointerId) {
				super.onUp(pointerId);
				{
					// Values are copied before resetGestureState clears the shared fields, because
					// settleAfterRelease needs the ended gesture's data while the fields must be
					// clean for the next touch. Since dismissPolicy is nulled first,
					// getMinScaleValue falls back to the base value during the settle.
					DismissPolicy dismissInitPolicy = dismissPolicy;
					int totalDistance = (int) pullToDismissDistance;
					float currentFocusX = focusX;
					float currentFocusY = focusY;
					boolean dismissGestureInitByScroll = dismissByScroll;
					resetGestureState();
					gestureDetector.cancelFling();
					settleAfterRelease(dismissInitPolicy, totalDistance, dismissGestureInitByScroll,
							currentFocusX, currentFocusY);
				}
			}
			
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// During a pull-to-dismiss the pinch is ignored, so scale comes only from the pull
				// distance.
				if (!dismissByScroll) {
					focusX = detector.getFocusX();
					focusY = detector.getFocusY();
					scaleIfNeeded(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Passes the total displacement from the down event to the final event, which the
				// swipe-to-dismiss check compares against the distance threshold.
				onFlingGesture(velocityX,velocityY, e2.getX() - e1.getX(), e2.getY() - e1.getY());
				return true;
			}
			
			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				super.onScaleEnd(detector);
			}
			
			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				doubleTapZoom(e.getX(),e.getY());
				return true;
			}
			
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (callback != null) {
					callback.onClick();
				}
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
				if (callback != null) {
					callback.onLongPressed();
				}
			}

			@Override
			public void onCancel() {
				super.onCancel();
				{
					// Same snapshot-then-settle sequence as onUp, so a cancelled touch also
					// returns the image into bounds or dismisses it.
					DismissPolicy dismissInitPolicy = dismissPolicy;
					int totalDistance = (int) pullToDismissDistance;
					float currentFocusX = focusX;
					float currentFocusY = focusY;
					boolean dismissGestureInitByScroll = dismissByScroll;
					resetGestureState();
					settleAfterRelease(dismissInitPolicy, totalDistance, dismissGestureInitByScroll,
							currentFocusX, currentFocusY);
				}
			}
			
			// Clears every per-gesture field and the tracker so the next touch starts unclassified
			// and with no dismiss policy.
			private void resetGestureState() {
				multiTouchScroll = false;
				dismissByScroll = false;
				pullToDismissDistance = 0;
				scaleDismissing = false;
				focusX = 0;
				focusY = 0;
				dismissPolicy = null;
				pullDownTracker.reset();
			}
		});
		initScrollbarsCompat();
	}
	
	/**
	 * 找到匹配的dismiss匹配器
	 * @return 匹配到则返回匹配的匹配器，否则返回null
	 */
	private DismissPolicy findMatchingPolicy() {
		DismissPolicy dismissPolicy = null;
		// Policies are tried in the order the array gives them, and the first non-null one whose
		// matches accepts the current display matrix wins; a null array or no match yields null.
		DismissPolicy[] policies = dismissPolicies.getAllPolicies();
		if (policies != null) {
			Matrix matrix = getCurrentDisplayMatrix();
			for (DismissPolicy policy : policies) {
				if (policy != null && policy.matches(matrix)) {
					dismissPolicy = policy;
					break;
				}
			}
		}
		return dismissPolicy;
	}

	/**
	 * 设置Y轴上下滑动关闭效果
	 */
	public void setPullDownToDismissStyle(PullDownStyle style) {
		pullDownStyle = style;
		// Pushes the enabled state into the tracker, so isDismissGesture reports false whenever
		// the style is None.
		pullDownTracker.setPullDownEnabled(isPullDownToDismissEnabled());
	}

	private boolean isPullDownToDismissEnabled() {
		return pullDownStyle != PullDownStyle.None;
	}


	/**
	 * 设置Z轴上缩放关闭
	 */
	public void setScaleToDismissEnabled(boolean enabled) {
		this.scaleToDismissEnabled = enabled;
	}

	private boolean isScaleToDismissEnabled() {
		return scaleToDismissEnabled;
	}
	
	@Override
	public void reset() {
		// Stops the fling and the zoom animation before the base reset, so neither can write a
		// matrix afterwards.
		gestureDetector.cancelFling();
		scroller.forceFinished(true);
		if (zoomAnimator != null) {
			zoomAnimator.end();
			zoomAnimator = null;
		}
		// end() jumps to the final value, so the matrix and alpha land at their targets before
		// being dropped; super.reset() then runs last, so its matrix stands.
		if (dismissAnimator != null) {
			dismissAnimator.end();
			dismissAnimator = null;
		}
		super.reset();
	}

	private boolean isBaseRectAvailable() {
		return getBaseOriginDisplayRect() != null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Scrollbars are woken on every touch event, even when gestures are disabled and the event
		// is not consumed.
		if (isVerticalScrollBarEnabled() || isHorizontalScrollBarEnabled()) {
			awakenScrollBars();
		}
		if (!isGestureEnabled()) {
			return false;
		}
		return gestureDetector.onTouchEvent(event);
	}

	
	/**
	 * Returns without calling setImageMatrix when both deltas are approximately zero; otherwise it
	 * post-translates a copy of the current matrix.
	 */
	protected void translateBy(float deltaX, float deltaY) {
		if (FloatCompare.isApproxEquals(deltaX, 0) && FloatCompare.isApproxEquals(deltaY, 0)) {
			return;
		}
		Matrix matrix = new Matrix(getCurrentDisplayMatrix());
		matrix.postTranslate(deltaX, deltaY);
		setImageMatrix(matrix);
	}

	/**
	 * Post-scales a copy of the current matrix about the pivot, which keeps the pivot fixed on
	 * screen. For example, scaling by 2 about (100,100) moves a point at (150,100) to (200,100).
	 */
	protected void scaleBy(float scaleValue, float pivotX, float pivotY) {
		Matrix matrix = new Matrix(getCurrentDisplayMatrix());
		matrix.postScale(scaleValue, scaleValue, pivotX, pivotY);
		setImageMatrix(matrix);
	}

	@Override
	public ValueAnimator getDefaultDisappearFallbackAnimator() {
		// Only the Transition style with a base rect gets a custom exit: a vertical slide that
		// moves the image just past the top or bottom of the view.
		if (pullDownStyle == PullDownStyle.Transition && getBaseOriginDisplayRect() != null) {
			Matrix alignMatrix = getCurrentDisplayMatrix();
			RectF currentRect = getCurrentDisplayRect();
			RectF parentRect = getViewRect();
			// If the image fits vertically, its center picks the direction. With a view spanning 0
			// to 1000 and an image spanning 300 to 700, the center 500 is at or below 500, so the
			// image moves down by 1000-300=700 and its top lands on the view's bottom.
			if (currentRect.height() <= parentRect.height()) {
				if (currentRect.centerY() >= parentRect.centerY()) {
					alignMatrix.postTranslate(0, parentRect.bottom - currentRect.top);
				} else {
					alignMatrix.postTranslate(0, parentRect.top - currentRect.bottom);
				}
			} else {
				// For a taller image, a top at or below 0 slides it down, a bottom above the
				// view's bottom slides it up, and otherwise it slides down.
				if (currentRect.top >= 0) {
					alignMatrix.postTranslate(0, parentRect.bottom - currentRect.top);
				} else if (currentRect.bottom < parentRect.bottom){
					alignMatrix.postTranslate(0, parentRect.top - currentRect.bottom);
				} else {
					alignMatrix.postTranslate(0, parentRect.bottom - currentRect.top);
				}
			}
			ValueAnimator animator = ValueAnimator.ofObject(new MatrixEvaluator(), new Matrix(getCurrentDisplayMatrix()), alignMatrix);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					Matrix value = (Matrix)valueAnimator.getAnimatedValue();
					setImageMatrix(new Matrix(value));
				}
			});
			return animator;
		} else {
			return super.getDefaultDisappearFallbackAnimator();
		}
	}

	/**
	 * Runs after up or cancel with the snapshot of the ended gesture. Nothing happens while a
	 * zoom, a dismiss animation or a fling is running. Otherwise it either dismisses, animates
	 * back to the policy matrix after a pull, or animates the image into bounds.
	 */
	private void settleAfterRelease(DismissPolicy dismissInitPolicy, int totalDistance,
								 boolean dismissGestureInitByScroll, float currentFocusX, float currentFocusY) {
		if (zoomAnimator != null && zoomAnimator.isRunning()) {
			return;
		}
		if(dismissAnimator != null && dismissAnimator.isRunning()) {
			return;
		}
		if (!scroller.isFinished()) {
			return;
		}
		log("restore");
		// The dismissal check runs only when a dismiss mode is on and the gesture picked a policy.
		if((isPullDownToDismissEnabled() || isScaleToDismissEnabled()) && dismissInitPolicy != null) {
			//下滑关闭和缩放关闭
			if (dismissInitPolicy.shouldDismissAt(pullDownStyle,
					MatrixUtils.getScale(getCurrentDisplayMatrix()), getCurrentDisplayRect(), getViewRect(), totalDistance)) {//触发关闭条件
				if (callback != null && callback.canDismiss()) {
					gestureDetector.dismissNow();
					return;
				}
			}
			// A pull restores exactly to the policy's matrix, with alpha animated back to opaque.
			// A pinch dismissal that did not dismiss falls through to the ordinary bounds settle
			// instead.
			if (dismissGestureInitByScroll) {
				ValueAnimator valueAnimator = ValueAnimator.ofObject(new MatrixEvaluator(), new Matrix(getCurrentDisplayMatrix()),dismissInitPolicy.matrix);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						Matrix value = (Matrix)valueAnimator.getAnimatedValue();
						setImageMatrix(new Matrix(value));
					}
				});
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setInterpolator(getInterpolator());
				Animator alphaAminator = getAlphaToOpacityAnimator();
				if (alphaAminator != null) {
					animatorSet.playTogether(valueAnimator,alphaAminator);
				} else {
					animatorSet.play(valueAnimator);
				}
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						dismissAnimator = null;
					}
				});
				dismissAnimator = animatorSet;
				dismissAnimator.start();
				return;
			}
		}
		RectF currentRect = getCurrentDisplayRect();
		// If the image covers the whole view and its scale lies within the minimum and maximum,
		// there is nothing to settle.
		if(isLess(currentRect.left, 0) && isLess(currentRect.top, 0) && isGreaterOrEqual(currentRect.right, getWidth()) && isGreaterOrEqual(currentRect.bottom, getHeight())) {
			float sx = MatrixUtils.getScale(getCurrentDisplayMatrix());
			if (sx <= getMaxScaleValue() && sx >= getMinScaleValue()) {
				return;
			}
		}
		float from = MatrixUtils.getScale(getCurrentDisplayMatrix());
		Matrix zoomMatrix;
		// An over-zoomed image is scaled back to exactly the maximum about the last pinch focus,
		// and currentRect is recomputed from the base rect, so the centering below uses the target
		// size. For example, a scale of 6 with a maximum of 4 is post-scaled by 4/6.
		if(from >= getMaxScaleValue()) {
			zoomMatrix = new Matrix(getCurrentDisplayMatrix());
			zoomMatrix.postScale(getMaxScaleValue() / from, getMaxScaleValue() / from, currentFocusX, currentFocusY);
			currentRect = new RectF();
			zoomMatrix.mapRect(currentRect, getBaseOriginDisplayRect());
		}else {
			zoomMatrix = new Matrix(getCurrentDisplayMatrix());
		}
		RectF miniBaseRect = getMiniBaseDisplayRect();
		float width = currentRect.width();
		float height = currentRect.height();
		// If the target is no larger than the minimum base rect in either dimension, the result is
		// replaced by getMiniMatrix, which discards the clamp and the centering.
		if (isLessOrEqual(width, miniBaseRect.width()) || isLessOrEqual(height, miniBaseRect.height())) {
			zoomMatrix = getMiniMatrix();
		} else if (isLessOrEqual(width, getWidth()) || isLessOrEqual(height, getHeight())) {

			float deltaX = 0;
			float deltaY = 0;
			if (isLessOrEqual(width, getWidth())) {
				deltaX = getWidth() / 2 - currentRect.centerX();
			} else {
				float left = currentRect.left;
				float right = getWidth() - currentRect.right;
				if (left > 0 && right > 0) {
					deltaX = getWidth() / 2 - currentRect.centerX();
				} else if (left > 0) {
					deltaX = -left;
				} else if (right > 0) {
					deltaX = right;
				}
			}

			if (isLessOrEqual(height, getHeight())){
				deltaY = getHeight() / 2 - currentRect.centerY();
			} else {
				float top = currentRect.top;
				float bottom = getHeight() - currentRect.bottom;
				if (isGreater(top, 0) && isGreater(bottom, 0)) {
					deltaY = getHeight() / 2 - currentRect.centerY();
				} else if (isGreater(top, 0)) {
					deltaY = -top;
				} else if (isGreater(bottom, 0)) {
					deltaY = bottom;
				}
			}
			// When no move is needed this returns before the alpha animator starts, so the
			// background alpha stays where it was.
			if (isApproxEquals(deltaX, 0) && isApproxEquals(deltaY, 0)) {
				return;
			}
			zoomMatrix.postTranslate(deltaX, deltaY);
		}
		else {

			float deltaX = 0;
			float deltaY = 0;
			float left = currentRect.left;
			float top = currentRect.top;
			float right = getWidth() - currentRect.right;
			float bottom = getHeight() - currentRect.bottom;
			if (isGreater(left, 0) && isGreater(right, 0)) {
				deltaX = getWidth() / 2 - currentRect.centerX();
			} else if (isGreater(left, 0)) {
				deltaX = -left;
			} else if (isGreater(right, 0)) {
				deltaX = right;
			}

			if (isGreater(top, 0) && isGreater(bottom, 0)) {
				deltaY = getHeight() / 2 - currentRect.centerY();
			} else if (isGreater(top, 0)) {
				deltaY = -top;
			} else if (isGreater(bottom, 0)) {
				deltaY = bottom;
			}
			zoomMatrix.postTranslate(deltaX, deltaY);
		}
		// Animates from a copy of the current matrix to the target together with alpha to opaque.
		// The set is stored in dismissAnimator, so later settles and flings see it as running.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new MatrixEvaluator(),new Matrix(getCurrentDisplayMatrix()), zoomMatrix);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Matrix value = (Matrix)valueAnimator.getAnimatedValue();
				setImageMatrix(new Matrix(value));
			}
		});
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(getInterpolator());
		animatorSet.playTogether(valueAnimator,getAlphaToOpacityAnimator());
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				dismissAnimator = null;
			}
		});
		dismissAnimator = animatorSet;
		dismissAnimator.start();
	}

	/**
	 * Applies a pinch factor clamped so the resulting scale stays between the minimum and maximum;
	 * when a limit is reached with bounce enabled, a quarter of the step still applies as
	 * resistance.
	 */
	private boolean scaleIfNeeded(float scale, float focusX, float focusY) {
		if (scale == 1) {
			return true;
		}
		float sx = MatrixUtils.getScale(getCurrentDisplayMatrix());
		float newScale = scale;
		if (scale < 1) {
			// Example: scale 1, minimum 1 and factor 0.8 give max(1, 0.8) = 1, which is at least
			// 1. With bounce on and scale-to-dismiss off, the factor becomes 1 - 0.2/4 = 0.95.
			newScale = Math.max(getMinScaleValue() / sx, scale);
			if (newScale >= 1 && !isScaleToDismissEnabled() && bounceScaleEffect && !dismissByScroll&& !scaleDismissing && sx <= getMinScaleValue()) {
				newScale = 1 - (1 - scale) / 4;
			}
		} else if (scale > 1){
			newScale = Math.min(getMaxScaleValue() / sx, scale);
			// Example: scale 4 at a maximum of 4 and factor 1.2 give min(1, 1.2) = 1, so with
			// bounce the factor becomes 1 + 0.2/4 = 1.05.
			if (newScale <= 1 && bounceScaleEffect && !dismissByScroll&& !scaleDismissing && sx >= getMaxScaleValue()) {
				newScale = 1 + (scale - 1) / 4;
			}
		}
		scaleBy(newScale, focusX, focusY);
		sx = MatrixUtils.getScale(getCurrentDisplayMatrix());

		log("scaleIfNeeded scaleValue " + scale + " newScaleValue " + newScale);
		//缩放关闭判断
		if (!dismissByScroll && isScaleToDismissEnabled() && !scaleDismissing) {
			DismissPolicy sd = dismissPolicies.findPolicyByRotation(getImageRotateDegrees());
			if (sd != null) {
				if (FloatCompare.isMatchingScale(sx, MatrixUtils.getScale(sd.matrix))) {
					dismissPolicy = sd;
					scaleDismissing = true;
				}
			}
		}
		if (scaleDismissing && dismissPolicy != null) {
			// In pinch dismissal, alpha comes from the scale alone, with the distance passed as 0.
			float alpha = dismissPolicy.computeAlpha(sx, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), 0);
			notifyAlpha(alpha);
		}
		return FloatCompare.hasChanged(scale, newScale);
	}


	@Override
	public float getMinScaleValue() {
		// A positive minimum from the active policy overrides the base minimum; zero or a negative
		// value falls back to it.
		if (dismissPolicy != null) {
			float minScale = dismissPolicy.computeMinScale(getBaseOriginDisplayRect(),getViewRect());
			if (minScale > 0) {
				return minScale;
			}
		}
		return super.getMinScaleValue();
	}

	/**
	 * Classifies the start of a single-finger drag as a vertical pull-to-dismiss or an ordinary
	 * scroll. It holds per-gesture state that must be reset between gestures, and it keeps the
	 * view to look up the matching policy and the display rect.
	 */
	static class PullDownTracker {

		private boolean pullDownEnabled = false;
		private final float touchSlop;
		private boolean firstEvent = true;
		private float downRawX = 0;
		private float downRawY = 0;
		private float pivotXFraction = 0;
		private float pivotYFraction = 0;
		private final  TouchTileImageView view;
		private boolean captureFinished = false;
		private boolean dismissGesture = false;
		private DismissPolicy dismissPolicy;

		private PullDownTracker(float touchSlop,TouchTileImageView view) {
			this.touchSlop = touchSlop;
			this.view =view;
		}

		private void setPullDownEnabled(boolean value) {
			pullDownEnabled = value;
		}

		/**
		 * Receives the clamped deltas. On the first event, a nonzero deltaY means the image can
		 * still scroll vertically, so the drag is classified as not a dismissal at once; otherwise
		 * the matching policy is captured now. Calling again after classification throws, so
		 * callers check isCaptureFinished first.
		 */
		private void captureMotionEvent(MotionEvent motionEvent, float distanceX,float distanceY,float deltaX,float deltaY) {
			if (captureFinished) {
				throw new IllegalStateException("captureMotionEvent is finished");
			}
			if (firstEvent) {
				firstEvent = false;
				if (deltaY != 0) {
					captureFinished = true;
					dismissGesture = false;
					return;
				} else {
					dismissPolicy = view.findMatchingPolicy();
				}
			}
			// Zero raw coordinates mark that no start point is stored yet, so the first usable
			// sample records one and later samples measure from it.
			if (isApproxEquals(downRawX, 0) && isApproxEquals(downRawY, 0)) {
				downRawX = motionEvent.getRawX();
				downRawY = motionEvent.getRawY();
			} else {
				float xDiff = motionEvent.getRawX() - downRawX;
				float yDiff = motionEvent.getRawY() - downRawY;
				// Classification waits until vertical travel exceeds the slop. With tan 45° equal
				// to 1, the test becomes |yDiff| > |xDiff|: for slop 16, yDiff 20 with xDiff 12 is
				// a dismissal, while xDiff 25 is not.
				if (Math.abs(yDiff) > touchSlop) {
					captureFinished = true;
					int limitPullToDismissBeginDegree = 45;
					if (Math.abs(yDiff * Math.tan(Math.toRadians(limitPullToDismissBeginDegree))) > Math.abs(xDiff)) {
						dismissGesture = true;
						downRawX = 0;
						downRawY = 0;

						RectF rectF = view.getCurrentDisplayRect();
						// Records where the finger sits inside the image as fractions, so
						// TransitionAndScale can keep that image point under the finger; for a
						// rect with left 100 and width 400, a touch at x 300 gives 0.5.
						pivotXFraction = (motionEvent.getX() - rectF.left) / rectF.width();
						pivotYFraction = (motionEvent.getY() - rectF.top) / rectF.height();
					} else {
						dismissGesture = false;
					}
				}
			}
		}

		private boolean isCaptureFinished() {
			return captureFinished;
		}

		/**
		 * Ends classification without a dismissal; used when the image can still pan on both axes.
		 */
		private void finishCapture() {
			captureFinished = true;
		}

		private boolean isDismissGesture () {
			// Reports false whenever pull-down is disabled, even if the drag was classified as
			// vertical.
			if (!pullDownEnabled) {
				return false;
			} else {
				return dismissGesture;
			}
		}

		private DismissPolicy getDismissPolicy() {
			return dismissPolicy;
		}

		private void reset() {
			firstEvent = true;
			captureFinished = false;
			dismissGesture = false;
			downRawX = 0;
			downRawY = 0;
			dismissPolicy = null;
			pivotXFraction = 0;
			pivotYFraction = 0;
		}
	}

	/**
	 * Routes one scroll step. Multi-finger scrolling without a pull translates freely. Otherwise
	 * deltas are clamped to the edges, and if both axes can move the image pans and pull
	 * classification stops. If not, the tracker may start a pull, which then moves the image by
	 * style and updates alpha. Remaining cases pan, with an optional vertical edge bounce.
	 */
	private void onScrollGesture(MotionEvent motionEvent,float distanceX,float distanceY) {
		if (multiTouchScroll && !dismissByScroll){//多指滑动
			translateBy(distanceX, distanceY);
			return;
		}
		int deltaX = computeDeltaX(distanceX);
		int deltaY = computeDeltaY(distanceY);

		//图片不在边界的时候
		if(deltaX != 0 && deltaY != 0 && !dismissByScroll){
			translateBy(deltaX, deltaY);
			pullDownTracker.finishCapture();
			return;
		}
		boolean dismissGestureInit = false;
		// The tracker is consulted only until it finishes; after that a started pull simply
		// continues.
		if(!pullDownTracker.isCaptureFinished()) {//上下滑动和左右滑动没有判断才去判断，否则直接执行上下滑动
			pullDownTracker.captureMotionEvent(motionEvent,distanceX,distanceY,deltaX,deltaY);
			if (pullDownTracker.isCaptureFinished() && pullDownTracker.isDismissGesture()) {//判断为上下滑动手势
				dismissPolicy = pullDownTracker.getDismissPolicy();
				if (dismissPolicy != null) {//初始化上下滑动手势
					dismissByScroll = true;
					pullToDismissDistance = 0;
					dismissGestureInit = true;
				}
			}
		}
		if (dismissPolicy != null) {//上下滑动手势
			//上下滑动手势初始化
			if (dismissGestureInit) {
				pullToDismissDistance = 0;
				return;
			}
			pullToDismissDistance += distanceY; //距离和就是上下滑动距离总值
			//缩放关闭策略
			if (pullDownStyle == PullDownStyle.TransitionAndScale) {
				float scale = MatrixUtils.getScale(getCurrentDisplayMatrix());
				float newScale = dismissPolicy.computeScale(scale, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), pullToDismissDistance);
				scaleIfNeeded(newScale / scale, motionEvent.getX(), motionEvent.getY());
				RectF rectF = getCurrentDisplayRect();
				float xflip = rectF.left + rectF.width() * pullDownTracker.pivotXFraction;
				float yFlip = rectF.top + rectF.height() * pullDownTracker.pivotYFraction;
				translateBy(motionEvent.getX() - xflip, motionEvent.getY() - yFlip); //translateTo
			} else if (pullDownStyle == PullDownStyle.Transition) {
				// Transition style moves the image only vertically, by the raw finger step.
				translateBy(0, distanceY);
			}
			float scale = MatrixUtils.getScale(getCurrentDisplayMatrix());
			float alpha = dismissPolicy.computeAlpha(scale, getMinScaleValue(), getCurrentDisplayRect(), getViewRect(), pullToDismissDistance);
			notifyAlpha(alpha);
			return;
		}
		//Edge效果
		boolean bounceY = ((pullDownTracker.isCaptureFinished() && !pullDownTracker.isDismissGesture()) || (pullDownTracker.isCaptureFinished() && pullDownTracker.isDismissGesture() && dismissPolicy == null));
		if (bounceY) {//滑动手势，并且判断为左右普通滑动手势
			// Edge bounce applies when a vertical drag is clamped to zero, the image is at least
			// as tall as the view, and both gaps stay under 40dp. A quarter of the raw step then
			// passes: distanceY 20 gives 5, and because of integer division 3 gives 0.
			if(bounceEdgeEffect && distanceY != 0 && deltaY == 0 && getCurrentDisplayRect().height() >= getHeight()) {
				final int bounceDistance = (int)dpToPx(40);
				if (getCurrentDisplayRect().top < bounceDistance && getHeight() - getCurrentDisplayRect().bottom < bounceDistance) {
					deltaY = (int)distanceY / 4;
				}
			}
		}
		translateBy(deltaX, deltaY);
	}

	/**
	 * 惯性滑动过程是否弹性效果
	 *
	 * @param value is need bounce .
	 */
	public void setBounceFlingEffect(boolean value) {
		bounceFlingEffect = value;
	}

	/**
	 * 滑动中触碰到边界是否弹性效果
	 *
	 * @param value is need bounce .
	 */
	public void setBounceEdgeEffect(boolean value) {
		bounceEdgeEffect = value;
	}

	/**
	 * 设置缩放到最顶层或者最小值是否弹性效果
	 *
	 * @param value is need bounce .
	 */
	public void setBounceScaleEffect(boolean value) {
		bounceScaleEffect = value;
	}

	/**
	 * Storing the alpha lets the alpha animators start from the last value shown.
	 */
	private void notifyAlpha(float alpha) {
		if (callback != null) {
			callback.onAlphaChanged(alpha);
		}
		backgroundAlpha = alpha;
	}
	@Nullable
	@Override
	public Animator getAlphaToFullTransparentAnimator(){
		// Animates from the last alpha to 0, reporting each frame through notifyAlpha.
		ValueAnimator animator = ValueAnimator.ofFloat(backgroundAlpha,0f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Float alpha = (Float) valueAnimator.getAnimatedValue();
				notifyAlpha(alpha);
			}
		});
		return animator;
	}

	@Nullable
	@Override
	public Animator getAlphaToOpacityAnimator() {
		// Animates from the last alpha to fully opaque, reporting each frame through notifyAlpha.
		ValueAnimator animator = ValueAnimator.ofFloat(backgroundAlpha, 1);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Float alpha = (Float) valueAnimator.getAnimatedValue();
				notifyAlpha(alpha);
			}
		});
		return animator;
	}

	/**
	 * Ignored during a dismiss animation, a pull or a pinch dismissal. When no fling will run,
	 * flingRunner performs the swipe-to-dismiss check instead of scrolling.
	 */
	private void onFlingGesture(final float velocityX, final float velocityY,final float dx,final float dy) {
		if (dismissAnimator != null && dismissAnimator.isRunning()) {
			return;
		}
		if (dismissByScroll) {
			return;
		}
		if (scaleDismissing) {
			return;
		}
		final float finalVelocityY = velocityY;
		Runnable flingRunner = new Runnable() {
			@Override
			public void run() {
				// A swipe dismisses only if it is mostly vertical, longer than the distance
				// threshold, faster than the velocity threshold, and the current matrix equals one
				// of the preset matrices for the rotation; the callback must also allow it.
				if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > swipeDistanceThreshold
						&& Math.abs(finalVelocityY) > swipeVelocityThreshold) {
					Matrix currentMatrix = getCurrentDisplayMatrix();
					Matrix[] presetMatrices = dismissPolicies.findMatricesByRotation(getImageRotateDegrees());
					if (presetMatrices == null) {
						return;
					}
					boolean found = false;
					for (int index = 0; index < presetMatrices.length; index++) {
						Matrix matrix = presetMatrices[index];
						if (MatrixUtils.isSameMatrix(currentMatrix, matrix)) {
							found = true;
							break;
						}
					}
					if(found && callback != null && callback.canDismiss())
						gestureDetector.dismissNow();
				}
			}
		};
		boolean canScrollHorizontally = canScrollHorizontally(1) || canScrollHorizontally(-1);
		boolean canScrollVertically = canScrollVertically(1) || canScrollVertically(-1);

		float willVelocityX = velocityX;
		float willVelocityY = velocityY;
		// An axis's velocity is zeroed when the image cannot scroll that way or when the speed is
		// below the system minimum.
		if (!canScrollHorizontally || Math.abs(willVelocityX) < minFlingVelocity) {
			willVelocityX = 0;
		}
		if (!canScrollVertically || Math.abs(willVelocityY) < minFlingVelocity) {
			willVelocityY = 0;
		}

		if (willVelocityX == 0 && willVelocityY == 0) {
			flingRunner.run();
			return;
		}

		RectF displayRect = getCurrentDisplayRect();
		if (isLessOrEqual(displayRect.width(), getWidth()) && isLessOrEqual(displayRect.height(), getHeight())) {
			log("flingIfNeeded isLessThanEqual(displayRect.width(), getWidth()) && isLessThanEqual(displayRect.height(), getHeight())");
			flingRunner.run();
			return;
		}
		// These are how far the image extends past the left, top, right and bottom of the view.
		// Positive values give each axis's fling range; for example, 100 past the left and 300
		// past the right allow offsets from -300 to 100.
		float leftX = -displayRect.left;
		float topY = -displayRect.top;
		float bottomX = displayRect.right - getWidth();
		float rightY = displayRect.bottom - getHeight();
		// Overscroll of 20dp is allowed only with bounceFlingEffect; otherwise flings stop hard at
		// the edges.
		int overX = bounceFlingEffect ? (int)dpToPx(20) : 0;
		int overY = bounceFlingEffect ? (int)dpToPx(20) : 0;

		// One axis fits, so the overflowing axis flings and the fitting axis springs back to
		// center; a springBack with min equal to max moves the offset from 0 to that delta.
		if (isLessOrEqual(displayRect.width(), getWidth()) || isLessOrEqual(displayRect.height(), getHeight())) {
			if (isLessOrEqual(displayRect.width(), getWidth())) {
				scroller.flingVertical(0, (int)willVelocityY, (int)-rightY, (int)topY, overY);
				int deltaX = (int)(getWidth() / 2 - displayRect.centerX());
				if (deltaX != 0) {
					scroller.springBackHorizontal(0, deltaX, deltaX);
				}
		} else {
			scroller.flingHorizontal(0, (int)willVelocityX,(int)-bottomX, (int)leftX, overX);
				int deltaY = (int)(getHeight() / 2 - displayRect.centerY());
				if (deltaY != 0) {
					scroller.springBackVertical(0, deltaY, deltaY);
				}
		}
		} else {

			// The image exactly fills the view, so there is nothing to fling and only the swipe
			// check runs.
			if (isApproxEquals(leftX, 0) && isApproxEquals(topY, 0) && isApproxEquals(bottomX, 0) && isApproxEquals(rightY, 0)) {
				flingRunner.run();
				return;
			}
			// The image covers the view on every side, so both axes fling within their overhangs.
			if (leftX >= 0 && bottomX >= 0 && topY >= 0 && rightY >= 0) {
				scroller.flingHorizontal(0, (int)willVelocityX, (int)-bottomX, (int)leftX, overX );
				scroller.flingVertical(0, (int)willVelocityY, (int)-rightY, (int)topY, overY);
				return;
			}

			int velocityXflip = (int)willVelocityX;
			int velocityYFlip = (int)willVelocityY;
			int startX = 0;
			int startY = 0;
			int minX = 0;
			int maxX = 0;
			int minY = 0;
			int maxY = 0;
			// A gap on one side springs back to close it. With the left edge at 30, leftX is -30,
			// so the offset springs to -30 and the image moves left by 30. With a right gap of 20,
			// bottomX is -20, so the offset springs to +20.
			if (leftX <= 0 && bottomX >= 0) {
				scroller.springBackHorizontal(startX, 0, Math.round(leftX));
			} else if (leftX >= 0 && bottomX <= 0) {
				scroller.springBackHorizontal(startX, -Math.round(bottomX) , 0);
			} else {
				minX = (int)-bottomX;
				maxX = (int)leftX;
				scroller.flingHorizontal(startX, velocityXflip, minX, maxX, overX );
			}

			if (topY <= 0 && rightY >= 0) {
				scroller.springBackVertical(0, 0, Math.round(topY));
			} else if (topY >= 0 && rightY <= 0) {
				scroller.springBackVertical(startY, -Math.round(rightY), 0);
			} else {
				minY = (int)-rightY;
				maxY = (int)topY;
				scroller.flingVertical(startY, velocityYFlip, minY, maxY, overY);
			}
		}
	}

	/**
	 * Converts dp to pixels with the display metrics; at density 2.5, 40dp gives 100 px.
	 */
	private float dpToPx(float dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dp,
				r.getDisplayMetrics()
		);
		return px;
	}

	/**
	 * 双击放大和缩小的时候
	 *
	 * @param startFocusXFlip   执行动画的中心X
	 * @param startFocusYFlip   执行动画的中心Y
	 */
	private void doubleTapZoom(float startFocusXFlip, float startFocusYFlip) {
		// A running dismiss animation is ended, which applies its final values, so the zoom starts
		// from a settled matrix; a running zoom blocks the tap.
		if (zoomAnimator != null && zoomAnimator.isRunning()) {
			return;
		}
		if(dismissAnimator != null && dismissAnimator.isRunning()) {
			dismissAnimator.end();
			dismissAnimator = null;
		}
		//原点大小
		Matrix normalMatrix = dismissPolicies.findRotatedMatrix(getCurrentDisplayMatrix(), getImageRotateDegrees());
		if (normalMatrix == null) {
			return;
		}

		float newScaleValueFlip = MatrixUtils.getScale(normalMatrix);
		Matrix currentmatrix = new Matrix(getCurrentDisplayMatrix());
		float currentScaleValueFlip = MatrixUtils.getScale(currentmatrix);
		// Scaling about the tap point keeps the tapped spot still before alignment.
		currentmatrix.postScale(newScaleValueFlip/ currentScaleValueFlip, newScaleValueFlip / currentScaleValueFlip, startFocusXFlip, startFocusYFlip);
		Matrix zoomMatrix  = currentmatrix;
		RectF baseRectFlip = getBaseOriginDisplayRect();
		RectF zoomRect = new RectF();
		zoomMatrix.mapRect(zoomRect, baseRectFlip);
		// Alignment uses the rect measured before any shift. An axis at least as large as the view
		// closes a gap on its start side, then on its end side; a smaller axis is centered. For
		// width 1080, a rect with left 100 and width 2000 shifts by -100.
		if (isGreaterOrEqual(zoomRect.width(), getWidth())) {
			if (isGreater(zoomRect.left, 0)) {
				zoomMatrix.postTranslate(-zoomRect.left, 0);
			}
			if (isLessOrEqual(zoomRect.right, getWidth())) {
				zoomMatrix.postTranslate(getWidth() - zoomRect.right, 0);
			}
		} else {
			zoomMatrix.postTranslate(getWidth() / 2 - zoomRect.centerX(), 0);
		}

		if (isGreaterOrEqual(zoomRect.height(), getHeight())) {
			if (isGreater(zoomRect.top, 0)) {
				zoomMatrix.postTranslate(0, -zoomRect.top);
			}
			if (isLessOrEqual(zoomRect.bottom, getHeight())) {
				zoomMatrix.postTranslate(0, getHeight() - zoomRect.bottom);
			}
		} else {
			zoomMatrix.postTranslate(0, getHeight() / 2 - zoomRect.centerY());
		}

		zoomAnimator = ValueAnimator.ofObject(new MatrixEvaluator(),new Matrix(getCurrentDisplayMatrix()), zoomMatrix);
		zoomAnimator.setInterpolator(getInterpolator());
		zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Matrix value = (Matrix)valueAnimator.getAnimatedValue();
				setImageMatrix(new Matrix(value));
			}
		});
		zoomAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		zoomAnimator.start();
	}

	private void initScrollbarsCompat() {

		// Calls View.initializeScrollbars through reflection with an empty attribute array;
		// reflection failures are printed and ignored, and the array is recycled after the
		// attempt.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[0]);
		try {
			Method initializeScrollbars = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
			initializeScrollbars.invoke(TouchTileImageView.this, a);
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
		RectF displayRect = getCurrentDisplayRect();
		// The range is the content size, at least the view size; the offset is how far the image's
		// left edge lies past the view's left, floored at 0. For example, left -250.7 gives
		// -250.2, which truncates to -250, so the offset is 250.
		return Math.max((int)(displayRect.width() + 0.5f), getWidth());
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		RectF displayRect = getCurrentDisplayRect();
		return Math.max(-(int) (displayRect.left + 0.5f), 0);
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth();
	}

	@Override
	protected int computeVerticalScrollRange() {
		RectF displayRect = getCurrentDisplayRect();
		return Math.max((int)(displayRect.height() + 0.5f), getHeight());
	}

	@Override
	protected int computeVerticalScrollOffset() {
		RectF displayRect = getCurrentDisplayRect();
		return Math.max(-(int) (displayRect.top + 0.5f), 0);
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return getHeight();
	}

	/**
	 * Clamps a horizontal step so no image edge moves into the view. An image lying inside gives
	 * 0. When only the right overhangs, the image can move only left, by at most that overhang;
	 * when only the left overhangs, it can move only right. With both overhanging, either way
	 * works, up to the matching overhang. Unmatched cases, such as an edge lying exactly on the
	 * border, pass the truncated distance through.
	 */
	private int computeDeltaX(float distanceX) {
		RectF displayRect = getCurrentDisplayRect();
		float leftX = displayRect.left;
		float topY = displayRect.top;
		float rightX = displayRect.right - getWidth();
		float bottomY = displayRect.bottom - getHeight();
		int deltaX = (int)distanceX;
		if (isGreaterOrEqual(leftX, 0) && isLess(rightX, 0)) {
			deltaX = 0;
		} else if (isGreaterOrEqual(leftX, 0) && isGreater(rightX, 0)) {
			if (distanceX > 0) {
				deltaX = 0;
			} else if (distanceX < 0) {
				deltaX = (int)-Math.min(Math.abs(rightX), Math.abs(distanceX));
			}
		} else if (isLessOrEqual(leftX, 0) && isLess(rightX, 0)) {
			if (distanceX > 0) {
				// Example: left edge -100 and a rightward step of 150 give min(100, 150) = 100, so
				// the left edge lands on the view's left.
				deltaX = (int)Math.min(Math.abs(leftX), Math.abs(distanceX));
			} else if (distanceX < 0) {
				deltaX = 0;
			}
		} else if (isLessOrEqual(leftX, 0) && isGreater(rightX, 0)) {
			if (distanceX > 0) {
				deltaX = (int)Math.min(Math.abs(leftX), Math.abs(distanceX));
			} else if (distanceX < 0) {
				deltaX = (int)-Math.min(Math.abs(rightX), Math.abs(distanceX));
			}
		}
		return deltaX;
	}

	/**
	 * The vertical counterpart of computeDeltaX, with topY and bottomY as the top edge and the
	 * bottom overhang; the truncation to int turns a step of 0.7 into 0.
	 */
	private int computeDeltaY(float distanceY) {
		RectF displayRect = getCurrentDisplayRect();
		float leftX = displayRect.left;
		float topY = displayRect.top;
		float rightX = displayRect.right - getWidth();
		float bottomY = displayRect.bottom - getHeight();
		int deltaY = (int)distanceY;

		if (isGreaterOrEqual(topY, 0) && isLess(bottomY, 0)) {
			deltaY = 0;
		} else if (isGreaterOrEqual(topY, 0) && isGreater(bottomY, 0)) {
			if (distanceY > 0) {
				deltaY = 0;
			} else if (distanceY < 0){
				deltaY = (int)-Math.min(Math.abs(bottomY), Math.abs(distanceY));
			}
		} else if (isLessOrEqual(topY, 0) && isLess(bottomY, 0)) {
			if (distanceY > 0) {
				deltaY = (int)Math.min(Math.abs(topY), Math.abs(distanceY));
			} else if (distanceY < 0){
				deltaY = 0;
			}
		} else if (isLessOrEqual(topY, 0) && isGreater(bottomY, 0)) {
			if (distanceY > 0) {
				deltaY = (int)Math.min(Math.abs(topY), Math.abs(distanceY));
			} else if (distanceY < 0){
				deltaY = (int)-Math.min(Math.abs(bottomY), Math.abs(distanceY));
			}
		}
		return deltaY;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Probes with a one-pixel step: a positive direction tests moving the content left with
		// -1; a nonzero clamped result means there is room.
		float xDelta = direction > 0 ? -1f : 1f;
		return computeDeltaX(xDelta) != 0;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		float yDelta = direction > 0? -1f: 1f;
		return computeDeltaY(yDelta) != 0;
	}

	@Override
	public void onStop() {
		super.onStop();
		scroller.forceFinished(true);
	}

	/**
	 * Drives horizontal and vertical OverScrollers that each start at offset 0. Every frame turns
	 * the position change since the previous frame into translateBy. Each start method resets its
	 * axis's last position so the offsets are relative to where the image was when that axis
	 * started.
	 */
	class ScrollFlingRunner implements Runnable {

		private OverScroller horizontalScroller;
		private OverScroller verticalScroller;
		private int lastScrollX = 0;
		private int lastScrollY = 0;
		private boolean rerunRequested;
		private boolean frameRunning;
		ScrollFlingRunner(Context context) {
			horizontalScroller = new OverScroller(context);
			verticalScroller = new OverScroller(context);
		}

		private void forceFinished(boolean force) {
			horizontalScroller.forceFinished(force);
			verticalScroller.forceFinished(force);
		}

		private boolean isFinished() {
			return horizontalScroller.isFinished() && verticalScroller.isFinished();
		}

		@Override
		public void run() {
			beginFrame();
			// The non-short-circuit OR advances both scrollers every frame, even when the first
			// one reports it is still running.
			if (horizontalScroller.computeScrollOffset() | verticalScroller.computeScrollOffset()) {
				int oldX = lastScrollX;
				int oldY = lastScrollY;
				int x = horizontalScroller.getCurrX();
				int y = verticalScroller.getCurrY();
				float scrollX = x - oldX;
				float scrollY = y - oldY;
				log("computeScroll scrollX " + scrollX);
				log("computeScroll scrollY " + scrollY);
				lastScrollX = x;
				lastScrollY = y;
				translateBy(scrollX,scrollY);
				// When awakenScrollBars does not schedule a redraw itself, an animation-frame
				// invalidate is posted so the new matrix is drawn.
				if (!awakenScrollBars()) {
					ViewCompat.postInvalidateOnAnimation(TouchTileImageView.this);
				}
				// Keep on drawing until the animation has finished.
				if (horizontalScroller.isFinished() && verticalScroller.isFinished()) {
					log("computeScroll computeScrollOffset false");
				} else {
					// Reposted while either scroller is still moving; inside run this only sets
					// rerunRequested, and endFrame posts it.
					postOnAnimation();
				}
			}
			endFrame();

		}

		private void beginFrame() {
			rerunRequested = false;
			frameRunning = true;
		}

		private void endFrame() {
			frameRunning = false;
			if (rerunRequested) postOnAnimation();
		}

		/**
		 * A request made during run is deferred to endFrame. Outside a frame, any pending copy is
		 * removed before posting, so at most one is queued.
		 */
		void postOnAnimation() {
			if (frameRunning) {
				rerunRequested = true;
			} else {
				removeCallbacks(this);
				ViewCompat.postOnAnimation(TouchTileImageView.this, this);
			}
		}

		void flingHorizontal(int startX, int velocityX, int minX, int maxX, int overX) {
			log("flingX startX " + startX + " minX " + minX + " maxX " + maxX);
			lastScrollX = 0;
			// The Y arguments are zero, so this scroller moves only along X between minX and maxX.
			horizontalScroller.fling(startX, 0, velocityX, 0, minX, maxX, 0, 0, overX, 0);
			postOnAnimation();
		}

		void flingVertical(int startY, int velocityY, int minY, int maxY, int overY) {
			log("flingY startY " + startY + " minY " + minY + " maxY " + maxY);
			lastScrollY = 0;
			verticalScroller.fling(0, startY, 0, velocityY, 0, 0, minY, maxY, 0, overY);
			postOnAnimation();
		}

		void springBackHorizontal(int startX, int minX, int maxX) {
			log("springBackX startX " + startX + " minX " + minX + " maxX " + maxX);
			lastScrollX = 0;
			// With the start inside the min and max range nothing animates; otherwise the offset
			// animates to the nearer bound.
			horizontalScroller.springBack(startX, 0, minX, maxX, 0, 0);
			postOnAnimation();
		}

		void springBackVertical(int startY, int minY, int maxY) {
			log("springBackY startY " + startY + " minY " + minY + " maxY " + maxY);
			lastScrollY = 0;
			verticalScroller.springBack(0, startY, 0, 0, minY, maxY);
			postOnAnimation();
		}
	}

	/**
	 * Stops the fling and ends both animators, which applies their final values; the fields are
	 * cleared so settleAfterRelease and doubleTapZoom do not see stale animators.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		scroller.forceFinished(true);
		if (dismissAnimator != null) {
			dismissAnimator.end();
			dismissAnimator = null;
		}
		if (zoomAnimator != null) {
			zoomAnimator.end();
			zoomAnimator = null;
		}
	}

	/**
	 * Swipe-to-dismiss thresholds in dp, converted to pixels in init.
	 */
	private static final int SWIPE_VELOCITY_DP = 400;
	private static final int SWIPE_DISTANCE_DP = 25;
}
