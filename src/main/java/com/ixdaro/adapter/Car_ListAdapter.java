/*
 * Shows a flat list of Offline models using the same row layout and text format as the child rows
 * of the expandable series list: model name, year, a guide price with fixed prefix and suffix, and
 * driver plus abbreviation. The list passed to the constructor must be non-null, since getCount
 * reads its size directly.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Offline;

import java.util.List;

public class Car_ListAdapter extends BaseAdapter {
	private Context context;
	private List<Offline> mList;
	private LayoutInflater Inflater;
	
	public Car_ListAdapter(Context context , List<Offline> list){
		this.context = context;
		mList = list;
		Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Offline getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled view already carries its holder in the tag; otherwise the row is inflated and
		// its views cached.
		if(view != null){
			holder = (ViewHolder) view.getTag();
		}else{
			holder = new ViewHolder();
			view = Inflater.inflate(R.layout.item_carseries_child_layout, null);
			holder.carbox = (TextView) view.findViewById(R.id.car_box);
			holder.carDirver = (TextView) view.findViewById(R.id.car_driver);
			holder.carMoney = (TextView) view.findViewById(R.id.car_money);
			holder.carYear = (TextView) view.findViewById(R.id.car_year);
			view.setTag(holder);
		}
		Offline model = getItem(position);
		holder.carbox.setText(model.getModelsName());
		holder.carYear.setText(model.getYear() + "款");
		String money = "指导价:" + model.getMsrp();
		holder.carMoney.setText(money + "万");
		// Driver and abbreviation are separated by two spaces.
		holder.carDirver.setText(model.getDriver() + "  " + model.getAbbreviation());
		
		return view;
	}
	
	class ViewHolder{
		TextView carbox;
		TextView carDirver;
		TextView carYear;
		TextView carMoney;
	}

}
