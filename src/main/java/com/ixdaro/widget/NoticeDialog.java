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

/**
 * 提示对话框：一段提示文字和一个确定按钮。
 */
public class NoticeDialog {

	private Context context;
	private float density;
	private Dialog dialog;
	private TextView msgText;
	private TextView positiveButton;

	public NoticeDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public NoticeDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		root.setBackgroundDrawable(background);

		TextView titleText = text(18, Color.parseColor("#FF0C0C0C"));
		titleText.setText("提示");
		titleText.setPadding(dp(15), dp(20), dp(15), 0);
		root.addView(titleText);
		msgText = text(15, Color.parseColor("#FF333333"));
		msgText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(msgText);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		positiveButton = text(16, Color.parseColor("#FF037BFF"));
		positiveButton.setVisibility(View.GONE);
		root.addView(positiveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public NoticeDialog setMsg(String msg) {
		msgText.setText(msg);
		return this;
	}

	public NoticeDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public NoticeDialog setPositiveButton(String text, final View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView text(int size, int color) {
		TextView textView = new TextView(context);
		textView.setTextSize(size);
		textView.setTextColor(color);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private int dp(int value) {
		return (int) (value * density);
	}
}
