/*
 * Lists salespeople. Each row shows a name, dealership, the value from getTopNum, a portrait and a
 * brand logo loaded by URL, and a satisfaction rating bar that is hidden when there is no grade. A
 * phone icon on each row starts a direct call to that salesperson's number. The ViewTreeObserver
 * scroll callback is left empty.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Sales;
import com.ixdaro.utils.BitmapHelp;
import com.ixdaro.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SalesAdapter extends BaseAdapter implements
		ViewTreeObserver.OnScrollChangedListener {

	private List<Sales> salesLists;
	private Context context;
	private BitmapUtils bitmapUtils;

	public SalesAdapter(Context context, List<Sales> salesLists) {
		this.context = context;
		this.salesLists = salesLists;

		bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
		// The brand icon covers loading and failure. RGB_565 halves bitmap memory.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
	}

	@Override
	public int getCount() {
		// salesLists must be non-null, since there is no null guard here.
		return salesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return salesLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Declared final so the click listener below captures this row's Sales.
		final Sales sales = salesLists.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_sales_list, null);
			viewHolder.saleslogo = (CircleImageView) view
					.findViewById(R.id.saleslogo);
			viewHolder.brandlogo = (CircleImageView) view
					.findViewById(R.id.brandlogo);
			viewHolder.salesname = (TextView) view.findViewById(R.id.salesname);
			viewHolder.shopname = (TextView) view.findViewById(R.id.shopname);
			viewHolder.prisecount = (TextView) view
					.findViewById(R.id.prisecount);
			viewHolder.satisfaction_rb = (RatingBar) view
					.findViewById(R.id.satisfaction_rb);
			viewHolder.callSales=(ImageView)view.findViewById(R.id.callsales);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.salesname.setText(sales.getName());
		viewHolder.shopname.setText(sales.getDealershipName());
		viewHolder.prisecount.setText(sales.getTopNum());
		// A new listener is set on every bind and replaces the previous one, so a recycled row
		// calls the number of the item it now shows. ACTION_CALL dials immediately and needs the
		// CALL_PHONE permission. Without it, startActivity throws SecurityException.
		viewHolder.callSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+sales.getPhoneNum()));
				context.startActivity(intentCall);
			}
		});

		bitmapUtils.display(viewHolder.saleslogo,"http://www.dealerpics.example/" + sales.getImgUrl());
		bitmapUtils.display(viewHolder.brandlogo,"http://www.dealerpics.example/" + sales.getBrandImgUrl());
		// A null or empty grade short-circuits before Float.valueOf, so parsing only runs on
		// non-empty text. Grades such as "0" or "0.0" also hide the bar, and non-numeric text
		// throws NumberFormatException.
		if(TextUtils.isEmpty(sales.getGrade())||Float.valueOf(sales.getGrade())==0){
			viewHolder.satisfaction_rb.setVisibility(View.GONE);
		} else {
			// recycled rows may have hidden the rating bar
			viewHolder.satisfaction_rb.setVisibility(View.VISIBLE);
			// Parses the grade a second time, for example "4.5" gives a rating of 4.5.
			viewHolder.satisfaction_rb.setRating(Float.valueOf(sales.getGrade()));
		}

		return view;
	}

	@Override
	public void onScrollChanged() {

	}

	/**
	 * Caches a row's views and is kept in its tag.
	 */
	static class ViewHolder {
		CircleImageView saleslogo;
		CircleImageView brandlogo;
		TextView salesname;
		TextView shopname;
		TextView prisecount;
		ImageView callSales;
		RatingBar satisfaction_rb;
	}

}
