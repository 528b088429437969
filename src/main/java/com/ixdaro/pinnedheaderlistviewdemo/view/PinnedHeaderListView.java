/*
 * ListView that draws one extra header view over its top rows and keeps it in sync with the first
 * visible row. If the adapter implements PinnedHeaderAdapter, it decides for each position whether
 * the header is gone, pinned or being pushed up, and it fills the header's content. This view
 * measures the header, positions it and draws it after the list's children. configureHeaderView
 * runs on every layout here and must also be called from a scroll listener.
 */
package com.ixdaro.pinnedheaderlistviewdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头置顶的ListView：滚动时调用configureHeaderView，由适配器决定置顶头的状态和内容。
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * 适配器实现此接口后才显示置顶头
	 */
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			// A zero fading edge length turns off the edge fade while a header is set.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter leaves mAdapter null, which keeps the header hidden.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is never added as a child, so it is measured and laid out by hand.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * 按第一个可见行更新置顶头：隐藏、置顶，或被下一组的分组头向上推出
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			mHeaderViewVisible = false;
			return;
		}
		switch (mAdapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			layoutHeader(0);
			mHeaderViewVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
			int y = 0;
			int alpha = MAX_ALPHA;
			if (bottom < mHeaderViewHeight) {
				y = bottom - mHeaderViewHeight;
				// Example: a 40 px header with the first row's bottom at 30 px gives y = -10 and
				// alpha 255 * 30 / 40 = 191.
				alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
			}
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			layoutHeader(y);
			mHeaderViewVisible = true;
			break;
		default:
			mHeaderViewVisible = false;
			break;
		}
		invalidate();
	}

	private void layoutHeader(int y) {
		// Relayout is skipped when the header is already at y, avoiding needless work on each
		// scroll frame.
		if (mHeaderView.getTop() != y) {
			mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// The header is drawn after the children so it sits on top of the rows.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
