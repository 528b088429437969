package com.ixdaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 顾问对话框：顾问头像、姓名，以及确定/取消两个按钮。
 */
public class AdviserAlertDialog {

	private BitmapUtils bitmapUtils;
	private Context context;
	private float density;
	private Dialog dialog;
	private TextView titleText;
	private TextView positiveButton;
	private TextView negativeButton;
	private View buttonLine;

	public AdviserAlertDialog(BitmapUtils bitmapUtils, Context context) {
		this.bitmapUtils = bitmapUtils;
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * @param imageUrl 顾问头像地址
	 */
	public AdviserAlertDialog builder(String imageUrl) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(0, dp(20), 0, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		root.setBackgroundDrawable(background);

		CircleImageView avatar = new CircleImageView(context);
		avatar.setScaleType(CircleImageView.ScaleType.CENTER_CROP);
		root.addView(avatar, new LinearLayout.LayoutParams(dp(64), dp(64)));
		bitmapUtils.display(avatar, imageUrl);

		titleText = new TextView(context);
		titleText.setTextColor(Color.parseColor("#FF0C0C0C"));
		titleText.setTextSize(18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(titleText);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		negativeButton = button(Color.parseColor("#FF666666"));
		positiveButton = button(Color.parseColor("#FF037BFF"));
		buttonLine = new View(context);
		buttonLine.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(48), 1));
		buttons.addView(buttonLine, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(48), 1));
		root.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AdviserAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AdviserAlertDialog setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public AdviserAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bindButton(positiveButton, text, listener);
		return this;
	}

	public AdviserAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bindButton(negativeButton, text, listener);
		return this;
	}

	public void show() {
		boolean both = positiveButton.getVisibility() == View.VISIBLE
				&& negativeButton.getVisibility() == View.VISIBLE;
		buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private void bindButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	private TextView button(int color) {
		TextView button = new TextView(context);
		button.setTextColor(color);
		button.setTextSize(16);
		button.setGravity(Gravity.CENTER);
		button.setVisibility(View.GONE);
		return button;
	}

	private int dp(int value) {
		return (int) (value * density);
	}
}
