/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: the x labels and the line data sets of a LineChart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {

	private final List<String> mXVals;
	private final List<LineDataSet> mDataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	public List<LineDataSet> getDataSets() {
		return mDataSets;
	}

	/** Smallest value of all entries (0 with no entries). */
	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (LineDataSet set : mDataSets) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
			}
		}
		return min == Float.MAX_VALUE ? 0f : min;
	}

	/** Largest value of all entries (0 with no entries). */
	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (LineDataSet set : mDataSets) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0f : max;
	}
}
