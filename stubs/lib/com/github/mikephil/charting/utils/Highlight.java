/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: identifies a selected value; only passed to OnChartValueSelectedListener. */
package com.github.mikephil.charting.utils;

public class Highlight {
}
