/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: selection of a chart value. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
