/*
 * Shows a draggable floating icon in its own application window, with a menu of adapter-built
 * items that slides out beside it. Touches on the icon move the window, a release that is not a
 * tap snaps it to the nearer side edge, and 1200 ms later the icon slides half off screen and
 * dims. A tap slides the menu in or out: on the left half the menu is a container inside this
 * view, and on the right half it is a second window, rightMenuRoot, pinned to the right edge.
 * attachToWindow must run before any positioning, because every position call casts this view's
 * layoutParams to WindowManager.LayoutParams.
 */
package com.melbevia

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.database.DataSetObserver
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import game_sdk.packers.rocket_sdk.R

import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class FloatingMenuView(context: Context) : FrameLayout(context) {
    /**
     * Used for adding, moving and removing both windows, this view and rightMenuRoot.
     */
    private var windowManager: WindowManager

    /**
     * Separate window root for the right-side menu, added with END gravity so it can open toward
     * the screen interior.
     */
    private lateinit var rightMenuRoot: View
    private lateinit var rightMenuContainer: LinearLayout
    private lateinit var leftMenuContainer: LinearLayout
    /**
     * Natural width of the menu list; 0 means it has not been measured yet, and toggleMenu then
     * measures it before animating.
     */
    private var menuListWidth: Int = 0
    /**
     * Cutout rects used to nudge snap targets; empty until adjustToEdges has run, so earlier snaps
     * go straight to x = 0 or the right edge.
     */
    private var edgeRects: List<Rect> = ArrayList()
    /**
     * True while the icon is fully visible; hideRunnable clears it and showIcon sets it.
     */
    private var isIconShown: Boolean = false
    private var isMenuOpen: Boolean = false
    /**
     * Whether the last gesture ended as a tap; toggleMenu ignores clicks that followed a drag.
     */
    private var isTouched: Boolean = false
    private var iconView: ImageView

    /**
     * Replacing the adapter rebuilds both menus and moves the observer from the old adapter to the
     * new one.
     */
    var floatingAdapter: FloatingAdapter = FloatingAdapter()
        set(value) {
            field = value
            rebuildMenus()

            observeAdapter(value)
        }

    /**
     * Keeps both menus in step with the adapter's data.
     */
    private val adapterObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            rebuildMenus()
        }

        override fun onInvalidated() {
            floatingAdapter.items = mutableListOf()
        }
    }
    private var observedAdapter: FloatingAdapter? = null
    private var snapAnimator: ValueAnimator? = null

    /**
     * Detaches from the previously observed adapter first, so at most one adapter drives rebuilds;
     * passing null only detaches.
     */
    private fun observeAdapter(adapter: FloatingAdapter?) {
        observedAdapter?.unregisterDataSetObserver(adapterObserver)
        observedAdapter = adapter
        adapter?.registerDataSetObserver(adapterObserver)
    }


    init {
        // An Activity's own window manager is preferred, with the system service as fallback for
        // other contexts.
        windowManager = if (context is Activity) context.windowManager
        else context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        inflate(context, R.layout.melbevia_common_floating, this)

        // Inflated with no parent because it becomes a separate window in addRightMenuRoot rather
        // than a child of this layout.
        rightMenuRoot = View.inflate(context, R.layout.melbevia_floating_right_menu, null)
        rightMenuContainer = rightMenuRoot.findViewById<View>(R.id.ll_floating_menu_container_right) as LinearLayout
        leftMenuContainer = findViewById<View>(R.id.ll_floating_menu_container_left) as LinearLayout
        iconView = findViewById<View>(R.id.img_floating_icon) as ImageView

        // Tracks the drag by hand and returns false, so the click listener still fires after
        // ACTION_UP has set isTouched.
        iconView.setOnTouchListener(object : OnTouchListener {
            var downRawX: Float = 0f
            var downRawY: Float = 0f
            val downPoint = Point()

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        downPoint.x = event.rawX.toInt()
                        downPoint.y = event.rawY.toInt()
                        showIcon()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!isMenuOpen) {
                            showIcon()
                            // Deltas are measured from the previous event and the reference is
                            // then advanced, so each move shifts the window only by the new
                            // motion.
                            val dx: Int = event.rawX.toInt() - downRawX.toInt()
                            val dy: Int = event.rawY.toInt() - downRawY.toInt()
                            moveBy(dx, dy)
                            downRawX = event.rawX
                            downRawY = event.rawY
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Must be set here before onClick runs, since toggleMenu reads it to tell
                        // a tap from the end of a drag.
                        isTouched = isTap(event, downPoint)
                        if (!isTouched && !isMenuOpen) {
                            animateToEdge()
                        }
                    }
                }
                return false
            }
        })

        iconView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                toggleMenu(context)
            }
        })
    }

    // Slides the icon half off the nearest edge and dims it.
    private val hideRunnable: Runnable = object : Runnable {
        override fun run() {
            val lp = getWindowLayoutParams()
            val windowSize: Point = getWindowSize()
            val halfIconWidth: Float
            if (lp.x <= windowSize.x / 2) {
                halfIconWidth = -iconView.width / 2.0f
            } else {
                halfIconWidth = iconView.width / 2.0f
            }
            val pvhX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("translationX", iconView.getTranslationX(), halfIconWidth)
            val pvhAlpha: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f)
            val objectAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconView, pvhX, pvhAlpha)
            objectAnimator.setDuration(150)
            objectAnimator.start()
            isIconShown = false
        }
    }

    /**
     * Builds two fresh views per item, one per container, because a view can have only one parent;
     * the width is then remeasured for the new content.
     */
    private fun rebuildMenus() {
        rightMenuContainer.removeAllViews()
        leftMenuContainer.removeAllViews()
        for (i in 0 until floatingAdapter.count) {
            rightMenuContainer.addView(floatingAdapter.getView(i, null, rightMenuContainer))
            leftMenuContainer.addView(floatingAdapter.getView(i, null, rightMenuContainer))
        }
        measureMenuWidth()
    }

    /**
     * Opens or closes the menu on the icon's side by sliding the list from its own width offset to
     * 0, or back out, over 800 ms.
     */
    fun toggleMenu(context: Context) {
        // A drag, a dimmed icon or an empty adapter only re-arms the auto-hide.
        if (!isTouched || !isIconShown || floatingAdapter.count <= 0) {
            scheduleHide()
            return
        }
        showIcon()

        if (menuListWidth == 0) {
            measureMenuWidth()
        }

        val animator: ViewPropertyAnimator
        var animatedView: ViewGroup = leftMenuContainer
        // The right side uses the separate window, which is first aligned with the icon's current
        // y.
        if (!isOnLeftSide()) {
            animatedView = rightMenuRoot as ViewGroup
            updateRightRootLayout()
            if (isMenuOpen) {
                animator = rightMenuContainer.animate().translationX(menuListWidth.toFloat())
            } else {
                // Opening starts the list fully off screen to the right. For a width of 300 it
                // moves from translationX 300 to 0.
                rightMenuContainer.setTranslationX(menuListWidth.toFloat())
                animator = rightMenuContainer.animate().translationX(0f)
            }
        } else {
            if (isMenuOpen) {
                animator = leftMenuContainer.animate().translationX(-menuListWidth.toFloat())
            } else {
                leftMenuContainer.setTranslationX(-menuListWidth.toFloat())
                animator = leftMenuContainer.animate().translationX(0f)
            }
        }

        val finalAnimatedView = animatedView
        // The listener is picked from the state before the flip: opening shows the menu at start,
        // and closing hides it and re-arms the auto-hide once the slide ends.
        val listener: AnimationListener = if (!isMenuOpen) object : AnimationListener {
            override fun onAnimationStart(animation: Animator) {
                finalAnimatedView?.visibility = VISIBLE
                showIcon()
            }
        } else object : AnimationListener {
            override fun onAnimationEnd(animation: Animator) {
                finalAnimatedView.visibility = GONE
                scheduleHide()
            }
        }

        animator.apply {
            duration = 800
            setListener(listener)
        }.start()
        // Flipped right after start, so a second tap during the animation reverses toward the
        // other state.
        isMenuOpen = !isMenuOpen
    }

    /**
     * With END gravity, x is the offset from the right edge, so the menu sits half an icon width
     * in from that edge, level with the icon.
     */
    private fun updateRightRootLayout() {
        val layoutParams = rightMenuRoot.layoutParams as WindowManager.LayoutParams
        layoutParams.x = iconView.width / 2
        layoutParams.y = getWindowLayoutParams().y
        windowManager.updateViewLayout(rightMenuRoot, layoutParams)
    }

    /**
     * Runs once after attach to move the icon off any cutout it overlaps on the edge it rests on,
     * using the cutout list returned by getCutoutRects.
     */
    private fun adjustToEdges(context: Context) {
        edgeRects = getCutoutRects(context, windowManager)
        if (edgeRects.isEmpty()) {
            scheduleHide()
            return
        }
        for (rect in edgeRects) {
            val lp = getWindowLayoutParams()
            val y = getWindowLayoutParams().y
            val x = getWindowLayoutParams().x

            // The vertical overlap test: the icon spans y to y + height, and it overlaps when that
            // range intersects the rect's top and bottom.
            if (y < rect.bottom && y + iconView.height > rect.top) {
                if (x == 0 && rect.left <= getWindowSize().x / 2) {
                    lp.x = rect.right
                } else if (x > 0 && rect.left > getWindowSize().x / 2) {
                    lp.x = rect.left - iconView.width
                }
            }
            // The same layout params object is updated on every pass, so later rects see the x set
            // by earlier ones, and each pass posts another delayed hide.
            windowManager.updateViewLayout(this@FloatingMenuView, lp)
            scheduleHide()
        }
    }

    private fun measureMenuWidth() {
        // Mode 0 is UNSPECIFIED, so the left list reports its natural size; the same width is also
        // used for the right list.
        val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, 0)
        val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, 0)
        leftMenuContainer.measure(widthMeasureSpec, heightMeasureSpec)
        menuListWidth = leftMenuContainer.measuredWidth
    }

    private fun animateToEdge() {
        val windowSize: Point = getWindowSize()
        val lp = getWindowLayoutParams()
        // Picks the nearer edge. With a 1080-wide window and a 120-wide icon, x = 700 is past 540,
        // so the target is 960; x = 400 gives 0.
        var screenWidthOrZero = if (lp.x > windowSize.x / 2) windowSize.x - iconView.width else 0
        val targetX = computeSnapX(lp, screenWidthOrZero, windowSize)
        val animator = ValueAnimator.ofInt(lp.x, targetX)
        snapAnimator = animator
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                lp.x = valueAnimator.animatedValue as Int
                windowManager.updateViewLayout(this@FloatingMenuView, lp)
            }
        })

        // The target is saved as soon as the snap starts, not when the animation ends.
        FloatingManagerHolder.instance.position.x = targetX
        val position: Point = FloatingManagerHolder.instance.position
        position.y = lp.y

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setDuration(500)
        animator.start()
        scheduleHide()
    }

    // Moves the snap target past any cutout rect the icon would overlap on that edge.
    private fun computeSnapX(lp: WindowManager.LayoutParams, screenWidthOrZero: Int, windowSize: Point): Int {
        var snapX = screenWidthOrZero
        for (rect in edgeRects) {
            if (lp.y < rect.bottom && lp.y + iconView.height > rect.top) {
                // A rect flush with the left edge pushes a left snap to its right side; a rect
                // flush with the right edge pulls a right snap to one icon width before its left
                // side.
                if (rect.left == 0 && snapX == 0) {
                    snapX = rect.right
                    continue
                }
                if (rect.right == windowSize.x && snapX > 0) {
                    snapX = rect.left - iconView.width
                }
            }
        }
        return snapX
    }

    /**
     * Prefers the Activity's decor view size once it has been laid out, and otherwise falls back
     * to the display size.
     */
    private fun getWindowSize(): Point {
        val windowSize = Point()
        if (context is Activity) {
            val window: Window = (context as Activity).window
            val decorView = window.decorView
            if (decorView.width != 0 && decorView.height != 0) {
                windowSize.x = decorView.width
                windowSize.y = decorView.height
            } else {
                windowManager.defaultDisplay?.let { it.getSize(windowSize) }
            }
        } else {
            windowManager.defaultDisplay?.let { it.getSize(windowSize) }
        }
        return windowSize
    }

    /**
     * Shifts the window by the delta with no clamping; off-screen positions are corrected by the
     * snap on release.
     */
    private fun moveBy(dx: Int, dy: Int) {
        val lp = getWindowLayoutParams()
        lp.x += dx
        lp.y += dy
        windowManager.updateViewLayout(this@FloatingMenuView, lp)
    }

    /**
     * The midpoint itself counts as left. With a 1080-wide window, x = 540 is left and x = 541 is
     * right.
     */
    private fun isOnLeftSide(): Boolean {
        return getWindowLayoutParams().x <= getWindowSize().x / 2
    }

    /**
     * A tap means both axes stayed under the system touch slop; the down point was truncated to
     * whole pixels.
     */
    private fun isTap(event: MotionEvent, downPoint: Point): Boolean {
        val slop: Int = ViewConfiguration.get(context).getScaledTouchSlop()
        val dx: Float = abs(event.rawX - downPoint.x)
        val dy: Float = abs(event.rawY - downPoint.y)
        return dx < slop && dy < slop
    }

    /**
     * Each call queues another hide; only showIcon removes the queued ones.
     */
    private fun scheduleHide() {
        postDelayed(hideRunnable, 1200)
    }

    /**
     * Cancels any queued hide and undoes the half-off-screen slide and dimming at once.
     */
    private fun showIcon() {
        removeCallbacks(hideRunnable)
        iconView.translationX = 0f
        iconView.alpha = 1.0f
        isIconShown = true
    }

    /**
     * Valid only after attachToWindow has added this view with window layout params.
     */
    private fun getWindowLayoutParams(): WindowManager.LayoutParams {
        return this.layoutParams as WindowManager.LayoutParams
    }

    /**
     * Adds the right menu window first, then this view at the saved position, and adjusts for
     * cutouts on a post so the icon has its measured size.
     */
    fun attachToWindow() {
        observeAdapter(floatingAdapter)
        rebuildMenus()
        addRightMenuRoot()
        val lp = getCommonLayoutParams()
        lp.gravity = Gravity.START or Gravity.TOP

        val windowSize: Point = getWindowSize()

        // A saved (0, 0) is treated as unset, and the icon then starts on the left edge at half
        // the window height.
        if (FloatingManagerHolder.instance.position.x == 0 && FloatingManagerHolder.instance.position.y == 0) {
            FloatingManagerHolder.instance.savePosition(Point(0, windowSize.y / 2))
        }

        lp.x = FloatingManagerHolder.instance.position.x
        lp.y = FloatingManagerHolder.instance.position.y

        windowManager.addView(this@FloatingMenuView, lp)
        post(object : Runnable {
            override fun run() {
                adjustToEdges(context)
            }
        })
    }

    fun detachFromWindow() {
        // Stops the snap animation so it does not update a window that has been removed.
        snapAnimator?.cancel()
        snapAnimator = null
        observeAdapter(null)
        windowManager.removeViewImmediate(this@FloatingMenuView)
        windowManager.removeViewImmediate(rightMenuRoot)
    }

    private fun addRightMenuRoot() {
        val lp: WindowManager.LayoutParams = getCommonLayoutParams()
        lp.gravity = Gravity.END or Gravity.TOP
        windowManager.addView(rightMenuRoot, lp)
    }

    /**
     * Builds the shared window params: wrap-content size, not focusable and not touch-modal so
     * touches outside the small window reach the windows behind it, and immersive system UI flags.
     */
    private fun getCommonLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSPARENT
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // On API 28 and later the host Activity's cutout mode is copied, so the floating windows
        // use the same cutout area as the host window.
        if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = (context as Activity).window.attributes.layoutInDisplayCutoutMode
        }
        @SuppressLint("InlinedApi") val vis = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        params.systemUiVisibility = vis
        return params
    }

    /**
     * Gives no-op defaults for every callback so that anonymous listeners override only the one
     * they need.
     */
    interface AnimationListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }
}
