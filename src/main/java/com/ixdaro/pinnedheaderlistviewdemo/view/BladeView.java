/*
 * Vertical A–Z index bar that draws 26 equal slots and reports the letter under the finger. Touch
 * handling stores the chosen slot in mChoose and repaints the view. onDraw reads mChoose to shade
 * the bar and highlight that letter. Lifting or cancelling the touch resets it to -1.
 */
package com.ixdaro.pinnedheaderlistviewdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z 字母索引条：按下或滑动时回调手指所在的字母。
 */
public class BladeView extends View {

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private OnItemClickListener mOnItemClickListener;
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChoose >= 0) {
			// A light shade shows the bar is being touched.
			canvas.drawColor(Color.parseColor("#33000000"));
		}
		float itemHeight = (float) getHeight() / LETTERS.length();
		float density = getResources().getDisplayMetrics().density;
		// Letters are 12sp but never taller than 90% of a slot, so all 26 fit on a short bar.
		mPaint.setTextSize(Math.min(12 * density * getResources().getConfiguration().fontScale, itemHeight * 0.9f));
		for (int i = 0; i < LETTERS.length(); i++) {
			String letter = String.valueOf(LETTERS.charAt(i));
			mPaint.setColor(i == mChoose ? Color.parseColor("#FFFF6600") : Color.parseColor("#FF666666"));
			mPaint.setFakeBoldText(i == mChoose);
			float x = (getWidth() - mPaint.measureText(letter)) / 2;
			// Subtracting ascent and descent centers each letter vertically within its slot.
			float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
			canvas.drawText(letter, x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Example: on a 520 px bar each slot is 20 px, so y = 45 gives 45 / 520 * 26 = 2.25,
			// which becomes index 2, 'C'.
			int index = (int) (event.getY() / getHeight() * LETTERS.length());
			// A repeat of the current slot is skipped, so sliding within one letter fires the
			// listener only once; indexes outside 0–25 are ignored.
			if (index != mChoose && index >= 0 && index < LETTERS.length()) {
				mChoose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(String.valueOf(LETTERS.charAt(index)));
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}
}
