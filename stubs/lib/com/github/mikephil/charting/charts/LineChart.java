/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting), written from this app's calls: a line chart View
 * that keeps its data, axes, legend and settings and draws the lines simply: the points scaled between the left
 * axis's min/max (the data's range when they are not set) over the x positions, with circles and the description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

	private LineData mData;
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final Legend mLegend = new Legend();
	private String mDescription = "";
	private String mNoDataTextDescription;
	private OnChartGestureListener mGestureListener;
	private OnChartValueSelectedListener mSelectionListener;
	private boolean mDrawGridBackground = true;
	private boolean mDrawBorders;
	private float mBorderWidth = 1f;
	private int mBorderColor = Color.BLACK;
	private boolean mHighlightEnabled = true;
	private boolean mTouchEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mPinchZoom;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(LineData data) {
		mData = data;
		invalidate();
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	/** Shown when the chart has no data. */
	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setOnChartGestureListener(OnChartGestureListener listener) {
		mGestureListener = listener;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		mSelectionListener = listener;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	/** Width in dp. */
	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/** No animation here: the chart is simply drawn again. */
	public void animateX(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float dp = getResources().getDisplayMetrics().density;
		float left = getPaddingLeft() + 10 * dp;
		float top = getPaddingTop() + 10 * dp;
		float right = getWidth() - getPaddingRight() - 10 * dp;
		float bottom = getHeight() - getPaddingBottom() - 15 * dp;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(9 * dp);
		if (mData == null) {
			if (mNoDataTextDescription != null) {
				mPaint.setColor(Color.GRAY);
				mPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f, mPaint);
			}
			return;
		}
		if (mDrawGridBackground) {
			mPaint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
		if (mDrawBorders) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(mBorderColor);
			mPaint.setStrokeWidth(mBorderWidth * dp);
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
		float min = mAxisLeft.getAxisMinValue();
		float max = mAxisLeft.getAxisMaxValue();
		if (Float.isNaN(min)) {
			min = mAxisLeft.isStartAtZero() ? Math.min(0f, mData.getYMin()) : mData.getYMin();
		}
		if (Float.isNaN(max)) {
			max = mData.getYMax();
		}
		int xSteps = Math.max(1, mData.getXValCount() - 1);
		for (LineDataSet set : mData.getDataSets()) {
			Path path = new Path();
			float[] xs = new float[set.getYVals().size()];
			float[] ys = new float[xs.length];
			for (int i = 0; i < xs.length; i++) {
				Entry e = set.getYVals().get(i);
				xs[i] = left + (right - left) * e.getXIndex() / xSteps;
				ys[i] = max == min ? (top + bottom) / 2 : bottom - (e.getVal() - min) / (max - min) * (bottom - top);
				if (i == 0) {
					path.moveTo(xs[i], ys[i]);
				} else {
					path.lineTo(xs[i], ys[i]);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(set.getColor());
			mPaint.setStrokeWidth(set.getLineWidth() * dp);
			canvas.drawPath(path, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < xs.length; i++) {
				mPaint.setColor(set.getCircleColor());
				canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * dp, mPaint);
				if (set.isDrawCircleHoleEnabled()) {
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * dp / 2, mPaint);
				}
			}
		}
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(mDescription, right, getHeight() - getPaddingBottom() - 3 * dp, mPaint);
	}
}
