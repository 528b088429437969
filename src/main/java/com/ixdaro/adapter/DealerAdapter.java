/*
 * Shows dealers as rows of name and address. The address line is the dealer's city followed
 * directly by the street address, with a fixed city name used when the city is empty.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Dealer;

import java.util.List;

public class DealerAdapter extends BaseAdapter {
	
	private Context context;
	private List<Dealer> dealerLists;
	
	public DealerAdapter(Context context,List<Dealer> dealerLists) {
		this.context=context;
		this.dealerLists=dealerLists;
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null.
		return dealerLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dealerLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Dealer dealer=dealerLists.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new inflater is obtained from the context each time a row is created.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_dealer_list, null);
			viewHolder=new ViewHolder();
			viewHolder.dealer_name=(TextView) convertView.findViewById(R.id.dealer_name);
			viewHolder.dealer_address=(TextView) convertView.findViewById(R.id.dealer_address);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.dealer_name.setText(dealer.getName());
		// An empty city falls back to a fixed city name; a null city throws here.
		String city=dealer.getCity().equals("")?"呼和浩特市":dealer.getCity();
		// City and address are joined without a separator.
		viewHolder.dealer_address.setText( city+dealer.getAddr());
		return convertView;
	}

	static class ViewHolder {
		TextView dealer_name;
		TextView dealer_address;
	}
}
