/*
 * Draws an on/off switch from three drawables and lets the user tap it or drag a thumb between the
 * two ends of a track. The constructor reads styled attributes into a SwitchMetrics object, which
 * then holds the sizes, margins, insets and the on, off and thumb drawables used for measuring,
 * layout and drawing. onSizeChanged rebuilds the background, track and thumb rectangles, and the
 * thumb rectangle is placed from the track rectangle. Dragging moves thumbRect directly. On
 * release, or on an animated change, the thumb is handed to SwitchAnimator, and its end callback
 * sets the checked state from where the thumb stopped. The on drawable's alpha follows the thumb
 * position, so the off drawable shows through while the thumb is near the left end.
 */
package com.talvenor.haowan.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.talvenor.haowan.R;

public class CommonSwitchButton extends CompoundButton {
	/**
	 * 小圆滑块动画的回调
	 */
	private class AnimatorCallback implements SwitchAnimator.Callback {

		/**
		 * Each animation frame supplies a new left edge and the thumb keeps its width. The repaint
		 * that follows also updates the on drawable's alpha through getTrackAlpha. Frames that
		 * arrive before layout, while thumbRect is null, are dropped.
		 */
		@Override
		public void onAnimationChange(float thumbX) {
			if (thumbRect == null) {
				return;
			}
			int left = (int) thumbX;
			setThumbPosition(left, left + metrics.getThumbWidth());
			invalidate();
		}

		/**
		 * The checked state is set only once the thumb has stopped, and the half of the track
		 * holding the thumb decides it. For example, with trackCenterX 40 a thumb resting at left
		 * 45 makes checked true. animateTo reaches the listener only if notifyEnabled was set by a
		 * touch.
		 */
		@Override
		public void onAnimationEnd() {
			if (thumbRect == null)
				return;

			boolean thumbOnRight = isThumbOnRight();
			if (checked != thumbOnRight) {
				animateTo(thumbOnRight);
			}
		}
	}

	/**
	 * Turns a checked change into a call on the listener given to setOnClickListener, so a drag
	 * that flips the switch is reported like a tap. setCheckedInternal invokes it only for
	 * touch-driven changes.
	 */
	private class CheckedChangeHandler implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (clickListener != null)
				clickListener.onClick(buttonView);
		}
	}

	/**
	 * When true, init creates an outline paint and onDraw strokes the background, track and thumb
	 * rectangles in red, green and blue.
	 */
	private static boolean debugEnabled = false;
	// 当前选中状态
	private boolean checked = false;
	private SwitchAnimator animator;
	/**
	 * Largest finger travel, in pixels, along either axis that still counts as a tap in
	 * onTouchEvent.
	 */
	private int touchSlop;
	// 手指按下的位置，起点，计算位移量
	private float downX;
	private float downY;
	// 上一个点的位置，手指移动的过程中不断更新
	private float lastX;
	/**
	 * Longest press, in milliseconds, that still counts as a tap: the pressed-state duration plus
	 * the tap timeout.
	 */
	private int pressTimeout;
	/**
	 * Midpoint of the range the thumb's left edge can travel. isThumbOnRight compares against it.
	 */
	private float trackCenterX;
	private AnimatorCallback animatorListener = new AnimatorCallback();
	// 小圆滑块跟随手指，可以移动的拖动区域
	Rect trackRect;
	private Rect backgroundRect;
	Rect thumbRect;
	/**
	 * While true, touches and animateToChecked are ignored.
	 */
	boolean touchLocked = false;
	/**
	 * Kept here as well as in View so that CheckedChangeHandler can call it after a drag.
	 */
	OnClickListener clickListener;
	private SwitchMetrics metrics;
	private Paint debugPaint;
	/**
	 * Filled from the canvas clip on each draw and reused by invalidate to repaint only that area
	 * while clipping is on.
	 */
	private Rect clipRect = null;
	/**
	 * Bounds of the half-alpha layer drawn while the view is disabled. It is set only once the
	 * view has a positive measured size.
	 */
	private RectF layerRect;
	// 当前选中状态发生变化时的回调
	private OnCheckedChangeListener checkedChangeListener = new CheckedChangeHandler();
	/**
	 * When true, touches go to CompoundButton's default handling and toggle does nothing.
	 */
	private boolean touchDispatchDisabled = false;
	/**
	 * Set by the latest animateToChecked call. Only changes started from a touch reach the
	 * listener.
	 */
	private boolean notifyEnabled = false;

	public CommonSwitchButton(Context context) {
		this(context, null);
	}

	public CommonSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public CommonSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init must run first because it creates the metrics and animator objects that the lines
		// below fill in.
		init();

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.common_switchbutton_styleable);
		// 小圆滑块的宽度
		metrics.setThumbWidth(a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_thumbWidth,
				metrics.getDefaultThumbWidth()));
		metrics.setMargins(a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_marginTop,
				metrics.getMarginTop()), a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_marginBottom,
				metrics.getMarginBottom()), a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_marginLeft,
				metrics.getMarginLeft()), a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_marginRight,
				metrics.getMarginRight()));
		// The ratio is read as an integer and then widened to float. measureWidth multiplies it by
		// the thumb width.
		metrics.setTrackRatio((float) a.getInt(R.styleable.common_switchbutton_styleable_sb_trackRatio,
				SwitchDefaults.DEFAULT_TRACK_RATIO));
		metrics.setDefaultChecked(a.getBoolean(R.styleable.common_switchbutton_styleable_sb_checked,
				SwitchDefaults.DEFAULT_CHECKED));
		metrics.setThumbSize(a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_thumbSizeWidth, -1),
				a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_thumbSizeHeight, -1));
		metrics.setCornerRadius(a.getFloat(R.styleable.common_switchbutton_styleable_sb_cornerRadius, -1));
		metrics.setBackgroundPadding(a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_insetLeft, 0),
				a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_insetTop, 0), a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_insetRight, 0),
				a.getDimensionPixelSize(R.styleable.common_switchbutton_styleable_sb_insetBottom, 0));
		// 滑动时间
		int animDuration = a.getInteger(R.styleable.common_switchbutton_styleable_sb_animationDuration, -1);
		animator.setDuration(animDuration);

		// This runs before any layout, so thumbRect is still null and only the state changes.
		// computeThumbRect later places the thumb from that state.
		setChecked(metrics.isDefaultChecked());
		// The drawables are built after the corner radius is set, because the generated fallback
		// drawables use it.
		loadDrawables(a);
		a.recycle();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * The wanted width is the thumb width times the track ratio plus horizontal padding, plus the
	 * margins when their sum is positive. EXACTLY can only widen it, AT_MOST caps it and
	 * UNSPECIFIED keeps it. The background insets are added afterwards. Example: thumb 40, ratio
	 * 2, no padding and margins 4 and 4 give 88; AT_MOST 60 gives 60, and then the insets are
	 * added.
	 */
	private int measureWidth(int measureSpec) {
		int dataWidth = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// the width of the track part
		int trackWidth = (int) (metrics.getThumbWidth() * metrics
				.getTrackRatio() + getPaddingLeft() + getPaddingRight());
		dataWidth = trackWidth;
		int margin = metrics.getMarginLeft() + metrics.getMarginRight();
		if (margin > 0)
			dataWidth += margin;

		// UNSPECIFIED, EXACTLY, or AT_MOST
		if (specMode == MeasureSpec.EXACTLY) {
			dataWidth = Math.max(specSize, dataWidth);
		} else if (specMode == MeasureSpec.AT_MOST) {
			dataWidth = Math.min(specSize, dataWidth);
		} // else, whatever they ask for
		return dataWidth + metrics.getBackgroundInsets().left
				+ metrics.getBackgroundInsets().right;
	}

	/**
	 * An explicit drawable attribute wins. Otherwise a GradientDrawable is made with the metrics
	 * corner radius and the color attribute, or defaultColor when that attribute is absent.
	 */
	private Drawable createOnOffDrawable(TypedArray a, int sourceIndex,
			int colorIndex, int defaultColor) {
		Drawable drawable = a.getDrawable(sourceIndex);
		if (drawable == null) {
			int color = a.getColor(colorIndex, defaultColor);
			drawable = new GradientDrawable();
			((GradientDrawable) drawable).setCornerRadius(metrics
					.getCornerRadius());
			((GradientDrawable) drawable).setColor(color);
		}
		return drawable;
	}

	/**
	 * Metrics are scaled by the screen density. clipRect is created after metrics, so a non-null
	 * clipRect in invalidate also means metrics exists.
	 */
	private void init() {
		float density = getContext().getResources().getDisplayMetrics().density;
		metrics = SwitchMetrics.create(density);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		animator = SwitchAnimator.create().setCallback(animatorListener);
		clipRect = new Rect();
		if (debugEnabled) {
			debugPaint = new Paint();
			debugPaint.setStyle(Paint.Style.STROKE);
		}
	}

	/**
	 * Keeps the thumb's top and bottom and moves the thumb drawable's bounds along with the
	 * rectangle. thumbRect must already exist.
	 */
	private void setThumbPosition(int left, int right) {
		thumbRect.set(left, thumbRect.top, right, thumbRect.bottom);
		metrics.getThumbDrawable().setBounds(thumbRect);
	}

	private void loadDrawables(TypedArray a) {
		if (metrics == null)
			return;

		metrics.setOnDrawable(createOnOffDrawable(a, R.styleable.common_switchbutton_styleable_sb_onDrawable,
				R.styleable.common_switchbutton_styleable_sb_onColor,
				SwitchDefaults.BLUE));
		metrics.setOffDrawable(createOnOffDrawable(a, R.styleable.common_switchbutton_styleable_sb_offDrawable,
				R.styleable.common_switchbutton_styleable_sb_offColor,
				SwitchDefaults.WHITE));
		metrics.setThumbDrawable(createThumbDrawable(a));
	}

	/**
	 * Copies this view's current drawable state, such as pressed, checked or enabled, onto d so
	 * that state-list drawables switch images.
	 */
	private void updateDrawableState(Drawable d) {
		if (d != null) {
			int[] myDrawableState = getDrawableState();
			d.setState(myDrawableState);
			invalidate();
		}
	}

	/**
	 * Does nothing when the state is unchanged. refreshDrawableState makes CompoundButton rebuild
	 * its drawable state from the overridden isChecked. The listener fires only when animate is
	 * true and the latest animateToChecked call came from a touch.
	 */
	private void setCheckedInternal(boolean checked, boolean animate) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			if (checkedChangeListener != null && animate && notifyEnabled) {
				checkedChangeListener.onCheckedChanged(this, this.checked);
			}
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// metrics stays null until init runs, which happens after the superclass constructor
		// returns.
		if (metrics != null) {
			updateDrawableState(metrics.getThumbDrawable());
			updateDrawableState(metrics.getOnDrawable());
			updateDrawableState(metrics.getOffDrawable());
		}
	}

	@Override
	public void invalidate() {
		// While clipping is on, only the rectangle stored by the last onDraw is repainted.
		if (clipRect != null && metrics.isClipEnabled())
			invalidate(clipRect);
		else
			super.invalidate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	} 

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The current clip is copied into clipRect, shrunk by the metrics clip insets and set as
		// the new clip. Drawing is then shifted by the left and top background insets.
		canvas.getClipBounds(clipRect);
		if (clipRect != null && metrics.isClipEnabled()) {
			clipRect.inset(metrics.getClipInsetX(), metrics.getClipInsetY());
			canvas.clipRect(clipRect, Region.Op.REPLACE);

			canvas.translate(metrics.getBackgroundInsets().left, metrics
					.getBackgroundInsets().top);
		}

		// When the view is disabled and the three drawables are not all StateListDrawables,
		// everything is drawn into a layer at alpha 127, about half, so it looks dimmed.
		boolean drawStateLayer = !isEnabled() && hasStateDrawables();
		if (drawStateLayer) {
			canvas.saveLayerAlpha(layerRect, 127, Canvas.ALL_SAVE_FLAG);
		}
		// make a proxy button to express a on-off button
		metrics.getOffDrawable().draw(canvas);
		metrics.getOnDrawable().setAlpha(getTrackAlpha());
		metrics.getOnDrawable().draw(canvas);
		// end a proxy button
		metrics.getThumbDrawable().draw(canvas);
		if (drawStateLayer) {
			canvas.restore();
		}

		if (debugEnabled) {
			debugPaint.setColor(Color.parseColor("#AA0000"));
			canvas.drawRect(backgroundRect, debugPaint);
			debugPaint.setColor(Color.parseColor("#00FF00"));
			canvas.drawRect(trackRect, debugPaint);
			debugPaint.setColor(Color.parseColor("#0000FF"));
			canvas.drawRect(thumbRect, debugPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Uses the same rules as measureWidth, with the thumb height and the vertical padding, margins
	 * and insets. The track ratio plays no part here.
	 */
	private int measureHeight(int measureSpec) {
		int dataHeight = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int trackHeight = metrics.getThumbHeight() + getPaddingTop()
				+ getPaddingBottom();
		dataHeight += trackHeight;
		int margin = metrics.getMarginTop() + metrics.getMarginBottom();
		if (margin > 0)
			dataHeight += margin;

		if (specMode == MeasureSpec.EXACTLY) {
			dataHeight = Math.max(specSize, dataHeight);
		} else if (specMode == MeasureSpec.AT_MOST) {
			dataHeight = Math.min(specSize, dataHeight);
		}
		return dataHeight + metrics.getBackgroundInsets().top
				+ metrics.getBackgroundInsets().bottom;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The rectangles depend on the measured size, so they are rebuilt on every size change.
		layoutViews();
	}

	/**
	 * Without a thumb drawable attribute, a StateListDrawable is built from two rounded colors.
	 * The pressed-and-enabled entry is added first because a StateListDrawable uses the first
	 * matching set, and the empty set matches every state.
	 */
	private Drawable createThumbDrawable(TypedArray a) {
		Drawable thumbDrawable = a.getDrawable(R.styleable.common_switchbutton_styleable_sb_thumbDrawable);
		if (thumbDrawable == null) {
			int thumbColor = a.getColor(R.styleable.common_switchbutton_styleable_sb_thumbColor, SwitchDefaults.DARK);
			int thumbColorPressed = a.getColor(R.styleable.common_switchbutton_styleable_sb_thumbPressedColor, SwitchDefaults.GREEN_COLOR);

			StateListDrawable stateDrawable = new StateListDrawable();
			GradientDrawable normalDrawable = new GradientDrawable();
			normalDrawable.setCornerRadius(metrics.getCornerRadius());
			normalDrawable.setColor(thumbColor);
			GradientDrawable pressedDrawable = new GradientDrawable();
			pressedDrawable.setCornerRadius(metrics.getCornerRadius());
			pressedDrawable.setColor(thumbColorPressed);

			stateDrawable.addState(PRESSED_ENABLED_STATE_SET, pressedDrawable);
			stateDrawable.addState(new int[] {}, normalDrawable);

			thumbDrawable = stateDrawable;
		}

		return thumbDrawable;
	}

	/**
	 * computeThumbRect reads trackRect, so the three compute calls must run in this order. The
	 * resulting bounds are then pushed to the drawables.
	 */
	private void layoutViews() {
		computeBackgroundRect();
		computeTrackRect();
		computeThumbRect();
		updateDrawableBounds();

		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0)
			layerRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

		// Turning off child clipping on the parent lets this view draw past its own bounds, for
		// example after the background-inset translate in onDraw.
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.setClipChildren(false);
		}
	}

	/**
	 * Shifts the thumb by distance and clamps it inside the track while keeping its width.
	 * Example: track 10..110, thumb width 40, thumb left 60 and distance +30 give right 130, which
	 * is clamped to 110 with left 70.
	 */
	private void moveThumb(int distance) {
		int left = thumbRect.left + distance;
		int right = thumbRect.right + distance;
		if (left < trackRect.left) {
			left = trackRect.left;
			right = left + metrics.getThumbWidth();
		}
		if (right > trackRect.right) {
			right = trackRect.right;
			left = right - metrics.getThumbWidth();
		}
		setThumbPosition(left, right);
	}

	/**
	 * Sets the state at once, with no animation, passing animate true so the listener is told only
	 * if notifyEnabled is set.
	 */
	private void animateTo(boolean checked) {
		setCheckedInternal(checked, true);
	}

	/**
	 * Starts a slide of the thumb from its current left edge to the chosen end, and checked
	 * changes only in onAnimationEnd. Before layout there is nothing to animate, so the state is
	 * set directly.
	 */
	private void animateToChecked(boolean checked, boolean fromTouch) {
		if (touchLocked)
			return;

		notifyEnabled = fromTouch;
		if (thumbRect == null) {
			Log.e("CleanMaster","mThumbZone为空了");
			animateTo(checked);
			return;
		}

		int thumbX = thumbRect.left;
		int thumbTo = checked ? trackRect.right
				- metrics.getThumbWidth() : trackRect.left;

		animator.animateThumb(thumbX, thumbTo);
	}

	/**
	 * Returns false only when all three drawables are StateListDrawables.
	 */
	private boolean hasStateDrawables() {
		boolean thumbStated = metrics.getThumbDrawable() instanceof StateListDrawable;
		boolean onStated = metrics.getOnDrawable() instanceof StateListDrawable;
		boolean offStated = metrics.getOffDrawable() instanceof StateListDrawable;
		return !(thumbStated && onStated && offStated);
	}

	/**
	 * A negative margin moves the background inward by its size, while a positive margin leaves
	 * the background at the padding. The right and bottom edges are also pulled in by the metrics
	 * right and bottom insets. Example: padding 0 and margin left -5 give background left 5, while
	 * the track stays at 0.
	 */
	private void computeBackgroundRect() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (width <= 0 || height <= 0) {
			backgroundRect = null;
			return;
		}

		if (backgroundRect == null)
			backgroundRect = new Rect();

		int bgLeft = getPaddingLeft()
				+ (metrics.getMarginLeft() > 0 ? 0 : -metrics.getMarginLeft());
		int bgRight = width
				- getPaddingRight()
				- (metrics.getMarginRight() > 0 ? 0 : -metrics.getMarginRight());
		int bgTop = getPaddingTop()
				+ (metrics.getMarginTop() > 0 ? 0 : -metrics.getMarginTop());
		int bgBottom = height
				- getPaddingBottom()
				- (metrics.getMarginBottom() > 0 ? 0 : -metrics
						.getMarginBottom());

		backgroundRect.set(bgLeft, bgTop,
				bgRight + -metrics.getRightInset(), bgBottom
						+ -metrics.getBottomInset());
	}

	/**
	 * The mirror of computeBackgroundRect: positive margins inset the track and negative ones are
	 * ignored. Example: margin left 5 puts the track at the padding plus 5, while the background
	 * stays at the padding.
	 */
	private void computeTrackRect() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (width <= 0 || height <= 0) {
			trackRect = null;
			return;
		}

		if (trackRect == null)
			trackRect = new Rect();

		int trackLeft = getPaddingLeft()
				+ (metrics.getMarginLeft() > 0 ? metrics.getMarginLeft() : 0);
		int trackRight = width
				- getPaddingRight()
				- (metrics.getMarginRight() > 0 ? metrics.getMarginRight() : 0);
		int trackTop = getPaddingTop()
				+ (metrics.getMarginTop() > 0 ? metrics.getMarginTop() : 0);
		int trackBottom = height
				- getPaddingBottom()
				- (metrics.getMarginBottom() > 0 ? metrics.getMarginBottom()
						: 0);

		trackRect.set(trackLeft, trackTop, trackRight + -metrics.getRightInset(), trackBottom + -metrics.getBottomInset());
		
		// Example: track 10..110 with thumb width 40 gives 10 + (100 - 40) / 2 = 40, the middle of
		// the thumb's left-edge range 10..70.
		trackCenterX = trackRect.left
				+ (trackRect.right - trackRect.left - metrics.getThumbWidth())
				/ 2;
	}

	/**
	 * Puts the thumb at the right end when checked and at the left end otherwise, top-aligned with
	 * the track and sized from metrics. It needs the trackRect built by computeTrackRect.
	 */
	private void computeThumbRect() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (width <= 0 || height <= 0) {
			thumbRect = null;
			return;
		}

		if (thumbRect == null)
			thumbRect = new Rect();

		int thumbLeft = checked ? (trackRect.right - metrics.getThumbWidth())
				: trackRect.left;
		int thumbRight = thumbLeft + metrics.getThumbWidth();
		int thumbTop = trackRect.top;
		int thumbBottom = thumbTop + metrics.getThumbHeight();

		thumbRect.set(thumbLeft, thumbTop, thumbRight, thumbBottom);
	}

	private void updateDrawableBounds() {
		if (backgroundRect != null) {
			metrics.getOnDrawable().setBounds(backgroundRect);
			metrics.getOffDrawable().setBounds(backgroundRect);
		}
		if (thumbRect != null) {
			metrics.getThumbDrawable().setBounds(thumbRect);
		}
	}

	/**
	 * Alpha grows linearly with the thumb's travel, from 0 at the left end to 255 at the right
	 * end, and integer division truncates. Example: track 10..110, thumb width 40 and thumb left
	 * 40 give 255 * 30 / 60 = 127.
	 */
	private int getTrackAlpha() {
		if (trackRect == null || trackRect.right == trackRect.left)
			return 255;

		int distanceFull = trackRect.right - metrics.getThumbWidth()
				- trackRect.left;
		if (distanceFull > 0)
			return 255 * (thumbRect.left - trackRect.left) / distanceFull;
		else
			return 255;
	}

	/**
	 * A thumb sitting exactly on trackCenterX counts as left.
	 */
	final boolean isThumbOnRight() {
		return thumbRect.left > trackCenterX;
	}

	@Override    
	public boolean onTouchEvent(MotionEvent event) {
		if (touchDispatchDisabled) {
			return super.onTouchEvent(event);
		}

		// Returning false declines the gesture, so its later events are not delivered here.
		if (touchLocked || !this.isEnabled())
			return false;

		int action = event.getAction();

		// touch offset
		float deltaX = event.getX() - downX;
		// Offsets are measured from the stored down point. On ACTION_DOWN they come from the
		// previous gesture but are not used.
		float deltaY = event.getY() - downY;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over the gesture, so horizontal drags reach the
			// thumb.
			requestNoIntercept();

			downX = event.getX();
			downY = event.getY();
			lastX = downX;
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float tmpX = event.getX();
			// The thumb moves by the change since the previous event, not since the down point, so
			// reversing after the thumb is clamped at an end moves it back at once.
			int distance = (int) (tmpX - lastX);
			moveThumb(distance);
			lastX = tmpX;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setPressed(false);
			boolean thumbOnRight = isThumbOnRight();
			// A release within touchSlop on both axes and before pressTimeout is a tap, and
			// performClick toggles through CompoundButton. Otherwise the thumb slides to the end
			// on its side of the track and the result is reported.
			float offsetTime = event.getEventTime() - event.getDownTime();
			// a short touch without moving beyond the slop counts as a click
			if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop
					&& offsetTime < pressTimeout) {
				performClick();
			} else {
				animateToChecked(thumbOnRight, true);
			}
			break;
		}

		this.invalidate();
		return true;
	}

	/**
	 * CompoundButton's performClick calls toggle, and View's click handling then runs the listener
	 * from setOnClickListener.
	 */
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		setChecked(checked, true);
	}

	/**
	 * Jumps without animation: moving by the full measured width in either direction is clamped to
	 * a track end by moveThumb. Before layout only the state changes.
	 */
	public void setChecked(boolean checked, boolean animate) {
		if (thumbRect != null) {
			int distance = checked ? getMeasuredWidth() : -getMeasuredWidth();
			moveThumb(distance);
		}
		setCheckedInternal(checked, animate);
	}

	private void requestNoIntercept() {
		ViewParent parent = getParent();
		if (parent != null)
			parent.requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Change the checked state of the view to the inverse of its current state.
	 * 
	 * @param animate
	 *            Whether the thumb is animated to the new state.
	 */
	public void setCheckedAnimated(boolean animate) {
		// The animated path reports nothing because fromTouch is false, and the other path jumps
		// straight to the new state.
		if (animate)
			animateToChecked(!this.checked, false);
		else
			setChecked(!this.checked);
	}

	/**
	 * Changes the checked state of this switch with animation.
	 *
	 * @param checked
	 *            The new checked state of the switch.
	 */
	public void animateToChecked(boolean checked) {
		animateToChecked(checked, false);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Passed to super so View's click handling calls it on taps, and kept here for
		// CheckedChangeHandler.
		super.setOnClickListener(listener);
		this.clickListener = listener;
	}

	public void setTouchDispath(boolean flag) {
		touchDispatchDisabled = flag;
	}

	/**
	 * Called by CompoundButton on a tap. It slides the thumb to the opposite state without
	 * notifying the listener.
	 */
	@Override
	public void toggle() {
		if (!touchDispatchDisabled)
			setCheckedAnimated(true);
	}

}
