/*
 * Shows a row of images in a ViewPager, with page dots overlaid at the bottom centre, and turns
 * the pages automatically while the view is attached. setImgData rebuilds the image views and
 * dots, installs a fresh adapter over the shared list of views and starts the timer. The
 * page-change listener keeps the dots in step with the page, whether the page was swiped or
 * advanced by mSlideTask. mSlideTask re-posts itself every 5 seconds and is removed on each
 * rebuild, on detach and before each start, so at most one page turn is queued.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdaro.inter.OnClickCallBack;
import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：按图片地址显示多页图片和页码圆点，有两张以上时每5秒自动翻页，点击回调图片序号。
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final long SLIDE_INTERVAL = 5000;

	private ViewPager mViewPager;
	private LinearLayout mDotLayout;
	/**
	 * One view per image, in URL order; the adapter, the dots and mSlideTask all read this list,
	 * and only setImgData changes it.
	 */
	private List<ImageView> mImageViews = new ArrayList<ImageView>();
	private OnClickCallBack mOnClickCallBack;

	private final Runnable mSlideTask = new Runnable() {
		@Override
		public void run() {
			// Wraps from the last page to the first: with 3 images, page 2 goes to (2 + 1) % 3 =
			// 0. The task is only posted for more than one image, so the modulus is never zero.
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
			postDelayed(this, SLIDE_INTERVAL);
		}
	};

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDotLayout = new LinearLayout(context);
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotParams.bottomMargin = dp(8);
		addView(mDotLayout, dotParams);
	}

	public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
		mOnClickCallBack = onClickCallBack;
	}

	/**
	 * 用新的图片地址重建轮播
	 */
	public void setImgData(String[] imageUrls) {
		// Stops the old timer before the list it reads is cleared.
		removeCallbacks(mSlideTask);
		mImageViews.clear();
		mDotLayout.removeAllViews();
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(getContext());
		for (int i = 0; i < imageUrls.length; i++) {
			// Captured per iteration, so each click reports its own index in the URL array.
			final int index = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickCallBack != null) {
						mOnClickCallBack.onClickCallBack(index);
					}
				}
			});
			bitmapUtils.display(imageView, imageUrls[i]);
			mImageViews.add(imageView);

			// The dots start with no background; showDot(0) below gives them one.
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
			params.leftMargin = params.rightMargin = dp(3);
			mDotLayout.addView(dot, params);
		}
		// A new adapter resets the pager to its first page, which matches showDot(0) below.
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mImageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Hands out the stored view itself, so each image view is created once and
				// reattached as pages come and go.
				container.addView(mImageViews.get(position));
				return mImageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showDot(0);
		startSlide();
	}

	private void showDot(int position) {
		for (int i = 0; i < mDotLayout.getChildCount(); i++) {
			// Builds fresh oval backgrounds on every call: the current page's dot is opaque white,
			// and the others a paler white.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
			mDotLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	/**
	 * 只在显示中且多于一张图片时自动翻页
	 */
	private void startSlide() {
		removeCallbacks(mSlideTask);
		// A single image, or a view not yet attached, gets no timer; onAttachedToWindow calls this
		// again once the view is shown.
		if (ViewCompat.isAttachedToWindow(this) && mImageViews.size() > 1) {
			postDelayed(mSlideTask, SLIDE_INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startSlide();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending page turn so none stays queued while the view is off-screen.
		removeCallbacks(mSlideTask);
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		// Converts dp to whole pixels, truncating: 6 dp at density 1.5 gives 9 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
