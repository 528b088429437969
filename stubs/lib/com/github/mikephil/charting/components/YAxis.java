/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: settings of a chart's left or right y axis. The value range is unset (NaN) until the app sets it. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis {

	private float mAxisMaxValue = Float.NaN;
	private float mAxisMinValue = Float.NaN;
	private boolean mStartAtZero = true;
	private boolean mShowOnlyMinMax;
	private int mTextColor = Color.BLACK;
	private float[] mGridDashed;

	public void setAxisMaxValue(float max) {
		mAxisMaxValue = max;
	}

	public void setAxisMinValue(float min) {
		mAxisMinValue = min;
	}

	/** Top of the axis range, NaN when not set. */
	public float getAxisMaxValue() {
		return mAxisMaxValue;
	}

	/** Bottom of the axis range, NaN when not set. */
	public float getAxisMinValue() {
		return mAxisMinValue;
	}

	/** With true (the default) and no minimum set, the range starts at 0. */
	public void setStartAtZero(boolean startAtZero) {
		mStartAtZero = startAtZero;
	}

	public boolean isStartAtZero() {
		return mStartAtZero;
	}

	public void setShowOnlyMinMax(boolean enabled) {
		mShowOnlyMinMax = enabled;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		mGridDashed = new float[] { lineLength, spaceLength, phase };
	}
}
