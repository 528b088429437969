/* Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from this app's calls: the items a row reveals. */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
