/*
 * Shows the user's own inquiries as a flat list. Each row binds an InquiryMine's car image, series
 * and model names, dealer and bid counts, lowest offer, and an inquiry date cut down to month-day.
 * The price block is hidden when the bid count is exactly "0". Rows reuse a ViewHolder stored in
 * the view tag, and both scroll callbacks have empty bodies.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.InquiryMine;
import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.List;

public class InquiryAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private List<InquiryMine> inquiryMineList;
	private Context context;
	private BitmapUtils bitmapUtils;

	public InquiryAdapter(List<InquiryMine> inquiryMineList, Context context) {
		this.context = context;
		this.inquiryMineList = inquiryMineList;
		bitmapUtils=BitmapHelp.getBitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
		// The brand icon is used while loading and on failure. RGB_565 halves memory. Decoded
		// bitmaps are capped at the screen size scaled down by a factor of 3.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing, but getItem and getView still read the
		// list without a guard.
		return inquiryMineList == null ? 0 : inquiryMineList.size();
	}

	@Override
	public Object getItem(int position) {
		return inquiryMineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Fetched before the holder check because both branches bind the same item.
		final InquiryMine inquiryMine=inquiryMineList.get(position);
		if (view==null){
			view= LayoutInflater.from(context).inflate(R.layout.item_myinquiry_list, null);
			viewHolder=new ViewHolder();
			viewHolder.iconcar_iv=(ImageView) view.findViewById(R.id.iconcar_iv);
			viewHolder.car_name=(TextView) view.findViewById(R.id.car_name);
			viewHolder.model_name=(TextView) view.findViewById(R.id.model_name);
			viewHolder.dealer_count=(TextView) view.findViewById(R.id.dealer_count);
			viewHolder.round_count=(TextView) view.findViewById(R.id.round_count);
			viewHolder.latest_lowest_price=(TextView) view.findViewById(R.id.latest_lowest_price);
			viewHolder.time_inquiry=(TextView) view.findViewById(R.id.time_inquiry);
			viewHolder.price_layout=(RelativeLayout) view.findViewById(R.id.bottom_text_layout);
			view.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)view.getTag();
		}

		// Prefixes the stored image path with a fixed host. The default icon shows until the
		// download finishes and also if it fails.
		bitmapUtils.display(viewHolder.iconcar_iv, "http://www.dealerpics.example/"+inquiryMine.getImgUrl());
		viewHolder.car_name.setText(inquiryMine.getCarseriesName());
		viewHolder.model_name.setText(inquiryMine.getModelsName());
		viewHolder.dealer_count.setText(inquiryMine.getDealershipNum());
		viewHolder.round_count.setText(inquiryMine.getBiddingNum());
		viewHolder.latest_lowest_price.setText(inquiryMine.getMinOffer());

		// Requires an inquiry time of at least 10 characters in a yyyy-MM-dd layout. Index 5–6
		// gives the month and 8–9 the day, which are shown as MM-DD. A shorter string throws
		// StringIndexOutOfBoundsException.
		String month=inquiryMine.getInquiryTime().substring(5,7);
		String days=inquiryMine.getInquiryTime().substring(8,10);
		viewHolder.time_inquiry.setText(month+"-"+days);

		// The block is hidden only when the bid count is non-empty and equals "0". Null or empty
		// values keep it visible. Both branches set visibility, so a recycled row never keeps a
		// hidden block.
		if (!TextUtils.isEmpty(inquiryMine.getBiddingNum())&&inquiryMine.getBiddingNum().equals("0")){
			viewHolder.price_layout.setVisibility(View.GONE);
		}else {
			viewHolder.price_layout.setVisibility(View.VISIBLE);
		}
		return view;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}


	static class ViewHolder{
		ImageView iconcar_iv;
		TextView car_name;
		TextView model_name;
		TextView time_inquiry;
		TextView dealer_count;
		TextView round_count;
		TextView latest_lowest_price;
		RelativeLayout price_layout;
	}

}
