/* Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from this app's calls: builds the menu of each row. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	/** Called once for each new row of the list; adds the row's items to the menu. */
	void create(SwipeMenu menu);
}
