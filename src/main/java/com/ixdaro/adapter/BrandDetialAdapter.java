/*
 * Binds a list of Carseries into rows of one layout, where rows whose pid is 0 are drawn as grey
 * group headers and the rest as series rows with an image and a count. The adapter also serves as
 * the list's scroll listener: each scroll event passes the first visible position to a
 * PinnedHeaderListView so it can update its pinned header. Series images come from a shared
 * BitmapUtils that the constructor configures once: a placeholder for loading and failure, RGB_565
 * decoding, and a size cap. A fade-in helper and a progress-reporting load callback are declared
 * alongside for image display with a ProgressBar.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Carseries;
import com.ixdaro.pinnedheaderlistviewdemo.view.PinnedHeaderListView;
import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BrandDetialAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private Context mContext;
	private List<Carseries> mSeriesList;

	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private int mLocationPosition = -1;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only a PinnedHeaderListView gets header updates; scroll events from any other list type
		// are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public BrandDetialAdapter(List<Carseries> list, Context mContext) {
		mSeriesList = list;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = BitmapHelp.getBitmapUtils(mContext.getApplicationContext());
		// Loading and failed loads both show the same brand placeholder, so a row never stays
		// blank while its image is pending.
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
		// RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Decoded bitmaps are capped at the screen size scaled down by 3; a 1080x1920 screen gives
		// about 360x640.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(
				mContext).scaleDown(3));
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list draws empty instead of throwing.
		return mSeriesList == null ? 0 : mSeriesList.size();
	}

	
	@Override
	public Carseries getItem(int position) {
		return mSeriesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = null;
		ViewHolder holder = null;

		// Child views are looked up once per inflated row and kept in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.select_city_item, null);
			holder = new ViewHolder();
			holder.item_linear = (LinearLayout) view.findViewById(R.id.brand_detial);
			holder.group_title = (TextView) view.findViewById(R.id.group_title);
			 holder.brand_name=(TextView) view.findViewById(R.id.brand_name);
			 holder.car_IV=(ImageView) view.findViewById(R.id.carIV);
			 holder.online_countTV=(TextView) view.findViewById(R.id.online_count);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

	   Carseries series = mSeriesList.get(position);
		
	    // Rows with pid 0 are drawn as group headers. The else branch must restore the icon, the
	    // count and the selector because a recycled view may still hold header state.
	    if(series.getPid()==0)
	    {
	    	holder.car_IV.setVisibility(View.GONE);
	    	holder.online_countTV.setVisibility(View.GONE);
	    	holder.item_linear.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
	        
	    }else{
	    	holder.car_IV.setVisibility(View.VISIBLE);
	    	holder.online_countTV.setVisibility(View.VISIBLE);
	    	holder.item_linear.setBackgroundResource(R.drawable.selector_white_layout);
	    }
		// Name and image are set for header rows too, even though the image view is hidden there;
		// the URL is a fixed base plus the series' imgUrl.
		holder.brand_name.setText(series.getName());
		bitmapUtils.display(holder.car_IV, "http://www.autoshop.example/"+series.getImgUrl());
		return view;
	}

	/**
	 * Holds the child views found when a row is first inflated.
	 */
	public static class ViewHolder {
		RelativeLayout select_layout;
		public TextView group_title;
		public TextView brand_name;
		public ImageView car_IV;
		public LinearLayout item_linear;
		public TextView online_countTV;
	}
	// 加载图片动画
   private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.R.color.transparent);
	/**
	 * Layers a transparent drawable under the loaded bitmap and cross-fades between them, so the
	 * image appears gradually instead of popping in.
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] {
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		// 设置Drawable 给目标ImageView
		imageView.setImageDrawable(transitionDrawable);
		// 图片显示动画持续时间500Milliseconds
		transitionDrawable.startTransition(500);
	}

	/**
	 * Image load callback that reports progress to the holder's ProgressBar and shows the finished
	 * bitmap through fadeInDisplay.
	 */
	private class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {

		private final ImageItemHolder holder;

		public CustomBitmapLoadCallBack(ImageItemHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
			// The product is computed in long before dividing, so large byte counts don't
			// overflow; 512 of 2048 bytes gives 25.
			holder.imgPb.setProgress((int) (current * 100 / total));
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
			// Set to 100 after display so the bar reads complete even if the last progress event
			// was below 100.
			holder.imgPb.setProgress(100);

		}

	}

	/**
	 * Fields carry ViewInject resource ids for xUtils view injection.
	 */
	private class ImageItemHolder {
		@ViewInject(R.id.img_item)
		private ImageView imgItem;
		@ViewInject(R.id.img_pb)
		private ProgressBar imgPb;
	}
	
}
