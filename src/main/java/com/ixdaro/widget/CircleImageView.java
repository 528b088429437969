/*
 * An ImageView that draws its image clipped to the largest circle that fits inside its padding.
 * Both constructors switch the view to a software layer. onDraw rebuilds the circle path on every
 * draw from the current size and padding.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪（API 18以前硬件加速不支持clipPath，故用软件层）。
 */
public class CircleImageView extends ImageView {

	private final Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		mClipPath.reset();
		// For example, a 120x100 view with padding 10 on every side has 100x80 content, centre
		// (60, 50) and radius 40.
		mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f,
				Path.Direction.CW);
		// Saving and restoring the canvas keeps the clip to this view's own drawing.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
