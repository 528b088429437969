/*
 * A FrameLayout for a single child that scrolls in both directions by drag and fling, and reports
 * each scroll change to an optional OnScrollChanged listener. The child is measured without
 * limits. On each axis, the scroll range is the child's size minus the padded viewport, and
 * scrollTo enforces that range for drags and for the fling steps that computeScroll takes from
 * OverScroller. onInterceptTouchEvent takes the gesture from children once movement passes the
 * touch slop or a fling is running. onTouchEvent then tracks velocity, scrolls by whole-pixel
 * deltas, and starts a fling on release.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.ixdaro.inter.OnScrollChanged;

/**
 * 可同时水平、竖直滚动（拖动和惯性滑动）的容器，滚动时通知 OnScrollChanged。
 * 子控件按自身大小测量，不受本控件宽高限制。
 */
public class HScrollView extends FrameLayout {

	private OnScrollChanged mOnScrollChanged;
	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMaxFlingVelocity;
	/**
	 * The last touch position whose movement has been applied. onTouchEvent leaves the sub-pixel
	 * remainder in it.
	 */
	private float mLastX;
	private float mLastY;
	/**
	 * True while this view owns the gesture. It is the value onInterceptTouchEvent returns.
	 */
	private boolean mDragging;

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setOnScrollChange(OnScrollChanged onScrollChanged) {
		mOnScrollChanged = onScrollChanged;
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// UNSPECIFIED on both axes lets the child take its full content size, so it can be larger
		// than this view and be scrolled.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	private int maxScrollX() {
		View child = getChildAt(0);
		// For example, a 1500-pixel-wide child in a 1000-pixel view with 20 padding on each side
		// allows 540. No child, or a child narrower than the viewport, gives 0.
		return child == null ? 0 : Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int maxScrollY() {
		View child = getChildAt(0);
		return child == null ? 0 : Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	public void scrollTo(int x, int y) {
		// scrollBy and the fling steps both arrive here and are clamped to 0..max. If the position
		// does not change, super is skipped and no change is reported.
		x = Math.max(0, Math.min(x, maxScrollX()));
		y = Math.max(0, Math.min(y, maxScrollY()));
		if (x != getScrollX() || y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChanged != null) {
			mOnScrollChanged.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame moves to the scroller's position and requests another
		// draw, which calls computeScroll again.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			mLastY = ev.getY();
			// A touch during a fling stops it and takes over the scrolling.
			mDragging = !mScroller.isFinished();
			// The abort comes after the isFinished check, because aborting marks the scroller
			// finished.
			mScroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// Passing the slop on either axis starts the drag. The position is reset here so the
			// first move in onTouchEvent does not jump by the slop distance.
			if (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker is created on first use and released on up or cancel, so each gesture starts
		// with fresh velocity data.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastX = ev.getX();
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, last 100.0 and now 97.6 give dx 2, which scrolls toward the child's
			// right edge. mLastX then becomes 98.0 and keeps the 0.4 for the next move.
			int dx = (int) (mLastX - ev.getX());
			int dy = (int) (mLastY - ev.getY());
			scrollBy(dx, dy);
			// Only the whole pixels scrolled are consumed, so slow drags still add up.
			mLastX -= dx;
			mLastY -= dy;
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is measured in pixels per second, capped at the system maximum. It is
			// negated because a leftward swipe must increase scrollX.
			mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
			mScroller.fling(getScrollX(), getScrollY(), (int) -mVelocityTracker.getXVelocity(),
					(int) -mVelocityTracker.getYVelocity(), 0, maxScrollX(), 0, maxScrollY());
			// The invalidate starts the computeScroll cycle that drives the fling within 0..max on
			// each axis.
			invalidate();
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Both up and cancel end the drag and recycle the tracker.
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		default:
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture, even when it starts
		// over empty space.
		return true;
	}
}
