/*
 * Lists brands in alphabetical groups for a PinnedHeaderListView. The section indexer maps each
 * row to its letter group, and getView shows a letter header on the first row of each group. The
 * list's pinned header is driven from scroll callbacks, so this adapter must also be registered as
 * the list's scroll listener; onScroll then hands the first visible row to configureHeaderView.
 * The brand list order must match the indexer's counts, or headers land on the wrong rows.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Brand;
import com.ixdaro.index.MySectionIndexer;
import com.ixdaro.pinnedheaderlistviewdemo.view.PinnedHeaderListView;

import java.util.List;

/**
 * 品牌列表：每个首字母的第一个品牌上方显示字母分组头，并为PinnedHeaderListView提供置顶的字母头。
 */
public class BrandListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {

	private List<Brand> mList;
	private SectionIndexer mIndexer;
	private Context mContext;

	public BrandListAdapter(List<Brand> list, MySectionIndexer indexer, Context context) {
		this.mList = list;
		this.mIndexer = indexer;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list, parent, false);
			holder = new ViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.group_title);
			holder.name = (TextView) convertView.findViewById(R.id.brand_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first brand of a letter shows the letter header.
		int section = mIndexer.getSectionForPosition(position);
		// Rows outside every group get section -1, whose first position is also -1, so they show
		// no header. Example: with counts {2, 3}, rows 0 and 2 show their letter and rows 1, 3 and
		// 4 hide it.
		if (mIndexer.getPositionForSection(section) == position) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(sectionName(section));
		} else {
			// GONE rather than INVISIBLE, so a recycled row also gives back the header's space.
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(mList.get(position).getName());
		return convertView;
	}

	private String sectionName(int section) {
		Object[] sections = mIndexer.getSections();
		// Returns empty text for -1 or any index past the sections array, so unindexed rows show a
		// blank header.
		return section >= 0 && section < sections.length ? String.valueOf(sections[section]) : "";
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Out-of-range positions, including -1 when the list is empty, hide the pinned header.
		if (position < 0 || position >= getCount()) {
			return PINNED_HEADER_GONE;
		}
		// The last brand of a letter pushes the pinned header up as the next letter arrives.
		if (position + 1 < getCount()
				&& mIndexer.getSectionForPosition(position) != mIndexer.getSectionForPosition(position + 1)) {
			return PINNED_HEADER_PUSHED_UP;
		}
		// The very last row has no next row, so it stays pinned and is never pushed.
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView title = (TextView) header.findViewById(R.id.group_title);
		title.setText(sectionName(mIndexer.getSectionForPosition(position)));
		// The list passes a lower alpha as the header is pushed out, fading the text; 255 is fully
		// opaque.
		title.setTextColor(title.getTextColors().withAlpha(alpha));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This check keeps the listener harmless if it is attached to a plain ListView.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	static class ViewHolder {
		TextView letter;
		TextView name;
	}
}
