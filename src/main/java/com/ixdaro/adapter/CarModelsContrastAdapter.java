/*
 * Lists Offline models, each row with a checkbox, and tracks the checked state per position in the
 * public isSelected map so callers can read the selection. setData replaces the list and resets
 * every position to unchecked. On each bind the row's checkbox is restored from the map, and
 * changes are written back to it.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Offline;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModelsContrastAdapter extends BaseAdapter {
	
	private List<Offline> mList;
	private LayoutInflater Inflater;
	private Context context;
	/**
	 * Keys run from 0 to size-1 of the last setData list.
	 */
	public Map<Integer,Boolean> isSelected;
	
	public CarModelsContrastAdapter(Context ctx){
		context = ctx;
		Inflater = LayoutInflater.from(ctx);
	}
	
	/**
	 * The list must be non-null; every position starts unchecked, so a new list clears the
	 * previous selection.
	 */
	public void setData(List<Offline> modelList){
		mList = modelList;
		isSelected = new HashMap<Integer,Boolean>();
		for(int i = 0;i < modelList.size();i++){
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Offline getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(view != null){				
			holder = (ViewHolder)view.getTag();
		}else{
			holder = new ViewHolder();
			view = Inflater.inflate(R.layout.item_carmodel_layout, null);
			holder.carText = (TextView) view.findViewById(R.id.car_name);
			holder.carDetial = (TextView) view.findViewById(R.id.car_detial);
			holder.carMoney = (TextView) view.findViewById(R.id.car_money);
			holder.checkCar = (CheckBox) view.findViewById(R.id.check_car);
			
			view.setTag(holder);
		}
		Offline model = getItem(position);
		holder.carText.setText(model.getBrandName() + " " + model.getCarseriesName());
		holder.carDetial.setText(model.getYear() + "款  " + model.getModelsName());//年款 + 型号
		holder.carMoney.setText(String.valueOf(model.getMsrp()) + "万");
		
		final CheckBox checkBox = holder.checkCar;
		// The listener is replaced before setChecked below, so the change that setChecked fires is
		// recorded under this row's position, not under the position of the row this view last
		// showed.
		holder.checkCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkBox.setChecked(isChecked);
				isSelected.put(position, checkBox.isChecked());				
			}
		});
		// Unboxing needs a map entry for this position, which setData provides for each row.
		holder.checkCar.setChecked(isSelected.get(position));
		
		return view;
	}
	
	public class ViewHolder{
		TextView carText;  	//品牌和车系
		TextView carDetial;	//年款型号 
		TextView carMoney;	//车辆指导价
		public CheckBox checkCar;	//选择车款
	}
}
