/*
 * Counts down from a number of seconds and shows what remains as days plus a time of day. setTime
 * fixes an end instant on the elapsed-realtime clock, and mTick re-renders from that instant once
 * a second, so late or paused ticks do not drift the count. Ticking stops at zero and pauses while
 * the view is detached.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdaro.utils.TimeUtils;

/**
 * 倒计时：显示剩余时间（如“1天02:03:04”），每秒刷新一次，到0为止。
 */
public class TimerWidget extends TextView {

	private long mEndTime;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (showTime() > 0) {
				postDelayed(this, 1000);
			}
		}
	};

	public TimerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param seconds 剩余秒数
	 */
	public void setTime(long seconds) {
		removeCallbacks(mTick);
		// Negative input counts as 0, which shows zero and posts no tick.
		mEndTime = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000;
		if (showTime() > 0) {
			postDelayed(mTick, 1000);
		}
	}

	/**
	 * 显示并返回剩余秒数
	 */
	private long showTime() {
		// Rounds up: 1500 ms left shows 2 s, and only a finished countdown shows 0.
		long left = Math.max(0, (mEndTime - SystemClock.elapsedRealtime() + 999) / 1000);
		long day = left / 86400;
		// 93784 s gives day = 1, and the remaining 7384 s are passed on in milliseconds.
		String hms = TimeUtils.formatHMS(left % 86400 * 1000);
		setText(day > 0 ? day + "天" + hms : hms);
		return left;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes ticking after a detach; the end time keeps the count right.
		removeCallbacks(mTick);
		// mEndTime > 0 skips widgets that were never given a time.
		if (mEndTime > 0 && showTime() > 0) {
			postDelayed(mTick, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
