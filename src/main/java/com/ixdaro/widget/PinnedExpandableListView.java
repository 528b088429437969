/*
 * Keeps the header of the first visible group drawn over the top of an expandable list, and slides
 * it up as the next group's row reaches it. The list is its own scroll listener, so each scroll,
 * each layout pass and each listener change runs refreshHeader. That method asks the
 * OnHeaderUpdateListener to fill the header for the current group, measures the header at the
 * list's width and lays it out at a top offset. dispatchDraw then paints it after the list's
 * children, and the header view itself is fetched once, when the listener is set.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 当前分组的组头固定在顶部的ExpandableListView，下一组到达时把它向上推出。
 */
public class PinnedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		/**
		 * 返回置顶的组头View，只调用一次
		 */
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private View mHeaderView;

	public PinnedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onScroll below is the only path by which scrolling reaches refreshHeader, so this
		// registration must stay in place.
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		// A null listener also clears the header, so nothing is pinned or drawn afterwards.
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		if (mHeaderView != null && mHeaderView.getLayoutParams() == null) {
			// The header is never added to the view tree, so it gets full-width, wrap-height list
			// layout params here for measure to work with.
			mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refreshHeader();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so it sits on top of them; it is skipped while the first
		// visible row maps to no group (group -1).
		if (mHeaderView != null && firstVisibleGroup() >= 0) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	private int firstVisibleGroup() {
		// Maps the first visible flat row to a packed position and takes its group, so a child row
		// yields its parent group.
		return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
	}

	/**
	 * 用第一个可见分组更新组头；下一组的组头进入顶部区域时把置顶组头向上推
	 */
	private void refreshHeader() {
		int group = firstVisibleGroup();
		if (mHeaderView == null || group < 0) {
			return;
		}
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
		// Measured after the update, as the new content may change the height.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mHeaderView.getMeasuredHeight();
		int top = 0;
		// nextGroup is the group of the second visible row; when it equals group + 1, that row
		// must be the next group's own header row.
		int nextGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition() + 1));
		View next = getChildAt(1);
		// Pushing: with a 40 px header and the next group's row at top 25, top becomes 25 - 40 =
		// -15, so the header's bottom meets that row.
		if (nextGroup == group + 1 && next != null && next.getTop() < height) {
			top = next.getTop() - height;
		}
		mHeaderView.layout(0, top, getWidth(), height + top);
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll calls for an empty adapter leave the header as it is.
		if (totalItemCount > 0) {
			refreshHeader();
		}
	}
}
