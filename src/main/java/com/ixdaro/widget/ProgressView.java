/*
 * Builds a small loading dialog entirely in code: a rounded, translucent dark panel with a spinner
 * and the message below it. When the message is null or empty, only the spinner shows. Sizes are
 * given in dp and scaled by the screen density, and touches outside the panel do not close it.
 */
package com.ixdaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和提示文字（文字为空时只显示转圈）。
 */
public class ProgressView extends Dialog {

	public ProgressView(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2.0 the padding is 32 px, the minimum width 200 px, and the text sits pad / 2
		// = 16 px below the spinner.
		int pad = (int) (16 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		layout.setMinimumWidth((int) (100 * density));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#CC000000"));
		background.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(background);

		layout.addView(new ProgressBar(context));
		TextView messageText = new TextView(context);
		messageText.setText(message);
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(14);
		messageText.setPadding(0, pad / 2, 0, 0);
		// GONE rather than INVISIBLE, so an empty message takes no room and the panel shrinks
		// around the spinner.
		messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		layout.addView(messageText);

		setContentView(layout);
		// A transparent window background lets only the rounded panel show, not the dialog's
		// default frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only outside taps are ignored; the dialog's cancelable flag is left unchanged.
		setCanceledOnTouchOutside(false);
	}
}
