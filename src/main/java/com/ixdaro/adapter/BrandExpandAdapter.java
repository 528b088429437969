/*
 * Backs an expandable list of car series: each group is a map whose Carseries sits under "key",
 * and childList holds, at the same index, that group's models as maps with an Offline under "key".
 * A group row shows name, car count, price range, an optional factory title and an image, and
 * swaps its indicator drawable with the expanded state. The price range drops its last character
 * when the group has exactly one model. Child rows show model name, year, price and driver info.
 * Images load through a shared BitmapUtils configured in the constructor.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Carseries;
import com.ixdaro.bean.Offline;
import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public class BrandExpandAdapter extends BaseExpandableListAdapter{
	/**
	 * Each map is read only under the key "key"; a map without it yields null and binding that row
	 * throws.
	 */
	private List<Map<String, Carseries>> groupList;
	/**
	 * Parallel to groupList: index i holds the children of group i.
	 */
	private List<List<Map<String,Offline>>> childList;
	private LayoutInflater InflateGroup;
	private LayoutInflater InflateChild;
	private Context context;
	private BitmapUtils bitmapUtils;

	public BrandExpandAdapter(Context context , List<Map<String, Carseries>> groupList ,
			List<List<Map<String,Offline>>> childList) {
		// Same placeholder and RGB_565 setup as the series list, but without a size cap.
		bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
		InflateGroup = LayoutInflater.from(context);
		InflateChild = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childList must have an entry for every group index, or this throws
		// IndexOutOfBoundsException.
		return childList.get(groupPosition).size();
	}

	@Override
	public Map<String,Carseries> getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Map<String,Offline> getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group; BaseExpandableListAdapter's combined ids pair them
		// with the group id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GroupHolder holder;
		if(convertView == null){
			convertView = InflateGroup.inflate(R.layout.item_brandcarseries_layout, null);
			holder = new GroupHolder();
			holder.carName = (TextView) convertView.findViewById(R.id.car_name);
			holder.carImg = (ImageView) convertView.findViewById(R.id.car_img);
			holder.carCount = (TextView) convertView.findViewById(R.id.car_count);
			holder.indecator = (ImageView) convertView.findViewById(R.id.indecator);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.carMsrp=(TextView) convertView.findViewById(R.id.car_msrp_detial);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		// The indicator is set on every bind so a recycled view does not keep another group's
		// expanded state.
		if(isExpanded){
			holder.indecator.setBackgroundResource(R.drawable.up_indecator);
		}else{
			holder.indecator.setBackgroundResource(R.drawable.indicater);
		}
		Carseries series = getGroup(groupPosition).get("key");
		holder.carCount.setText(String.valueOf(series.getCarCount()));
		holder.carName.setText(series.getName());
		try {
			
			List<Map<String,Offline>> list =childList.get(groupPosition);
			// For a series with exactly one model, the range ends at the dash, which is
			// dropped before appending 万. An empty range makes substring
			// throw, and a null one throws too; the catch then shows the full value.
			if(list!=null&&list.size()==1)
			{
				   // For example, a range of "12.5-" becomes "12.5" before the suffix is added.
				   String carMsrpRange=series.getCarMsrpRange();
				   String carRangStr=carMsrpRange.substring(0, carMsrpRange.length()-1);
				   holder.carMsrp.setText(carRangStr+"万");
			}else{
				// With zero or several models, the raw range is shown with the suffix.
				holder.carMsrp.setText(series.getCarMsrpRange()+"万");
			}
		} catch (Exception e) {
			holder.carMsrp.setText(series.getCarMsrpRange()+"万");
		}
		
	// A non-empty factory name shows a title row above this series; an empty one hides it. A null
	// name throws here.
	if(!series.getTitleFactoryName().equals(""))
	{
		holder.title.setVisibility(View.VISIBLE);
		holder.title.setText(series.getTitleFactoryName());
	}else{
		holder.title.setVisibility(View.GONE);
	}
		bitmapUtils.display(holder.carImg, "http://www.autoshop.example/" + series.getImgUrl());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildHolder holder ;
		if(convertView == null){
			// Child rows share this layout with Car_ListAdapter.
			convertView = InflateChild.inflate(R.layout.item_carseries_child_layout, null);
			holder = new ChildHolder();
			holder.carbox = (TextView) convertView.findViewById(R.id.car_box);
			holder.carDirver = (TextView) convertView.findViewById(R.id.car_driver);
			holder.carMoney = (TextView) convertView.findViewById(R.id.car_money);
			holder.carYear = (TextView) convertView.findViewById(R.id.car_year);
			convertView.setTag(holder);
		}else{
			holder =(ChildHolder) convertView.getTag();
		}
		
		Offline childOffline = getChild(groupPosition,childPosition).get("key");
		holder.carbox.setText(childOffline.getModelsName());
		// Year and price get fixed suffix and prefix strings; driver and abbreviation are joined
		// by two spaces.
		holder.carYear.setText(childOffline.getYear()+"款");
		String money = "指导价:"+childOffline.getMsrp();
		holder.carMoney.setText(money+"万");
		holder.carDirver.setText(childOffline.getDriver()+"  "+childOffline.getAbbreviation());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class GroupHolder{
		TextView carName;
		TextView carCount;
		ImageView indecator;
		ImageView carImg;
		TextView title;
		TextView carMsrp;
	}
	
	class ChildHolder{
		TextView carbox;
		TextView carDirver;
		TextView carYear;
		TextView carMoney;
	}
}
