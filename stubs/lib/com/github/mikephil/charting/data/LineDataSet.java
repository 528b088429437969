/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: the entries of one line and how it is drawn. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

	private final List<Entry> mEntries;
	private final String mLabel;
	private float[] mDashed;
	private int mColor = Color.BLACK;
	private int mCircleColor = Color.BLACK;
	private float mLineWidth = 1f;
	private float mCircleSize = 3f;
	private boolean mDrawCircleHole = true;
	private float mValueTextSize;
	private int mFillAlpha;
	private int mFillColor;

	public LineDataSet(List<Entry> entries, String label) {
		mEntries = entries;
		mLabel = label;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		mDashed = new float[] { lineLength, spaceLength, phase };
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	/** Width in dp. */
	public void setLineWidth(float width) {
		// Only stored, unlike MPAndroidChart, which clamps the width to 0.2–10 dp and converts it
		// to pixels; so getLineWidth here returns the dp value passed in.
		mLineWidth = width;
	}

	/** Circle radius in dp. */
	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public void setFillAlpha(int alpha) {
		mFillAlpha = alpha;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public List<Entry> getYVals() {
		return mEntries;
	}

	public int getColor() {
		return mColor;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public boolean isDrawCircleHoleEnabled() {
		return mDrawCircleHole;
	}
}
