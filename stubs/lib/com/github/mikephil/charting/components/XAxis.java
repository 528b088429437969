/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: settings of a chart's x axis. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis {

	private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
	private boolean mDrawAxisLine = true;
	private boolean mDrawLimitLinesBehindData;

	public void addLimitLine(LimitLine line) {
		mLimitLines.add(line);
	}

	public void setDrawAxisLine(boolean enabled) {
		mDrawAxisLine = enabled;
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
		mDrawLimitLinesBehindData = enabled;
	}
}
