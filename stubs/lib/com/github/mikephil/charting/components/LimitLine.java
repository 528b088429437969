/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: a marker line at a value of an axis. */
package com.github.mikephil.charting.components;

public class LimitLine {

	public enum LimitLabelPosition {
		POS_RIGHT
	}

	private final float mLimit;
	private float mLineWidth = 2f;
	private float[] mDashed;
	private LimitLabelPosition mLabelPosition = LimitLabelPosition.POS_RIGHT;
	private float mTextSize;

	public LimitLine(float limit) {
		mLimit = limit;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		mDashed = new float[] { lineLength, spaceLength, phase };
	}

	public void setLabelPosition(LimitLabelPosition position) {
		mLabelPosition = position;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}
}
