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
 * 下线通知对话框：服务器的下线说明和一个按钮，默认不可取消。
 */
public class OfflineNotifacationDialog {

	private Context context;
	private float density;
	private Dialog dialog;
	private TextView msgText;
	private TextView negativeButton;

	public OfflineNotifacationDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * @param msg 服务器下发的下线说明
	 */
	public OfflineNotifacationDialog builder(String msg) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		root.setBackgroundDrawable(background);

		TextView titleText = text(18, Color.parseColor("#FF0C0C0C"));
		titleText.setText("下线通知");
		titleText.setPadding(dp(15), dp(20), dp(15), 0);
		root.addView(titleText);
		msgText = text(15, Color.parseColor("#FF333333"));
		msgText.setPadding(dp(15), dp(10), dp(15), dp(20));
		msgText.setText(msg);
		root.addView(msgText);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		negativeButton = text(16, Color.parseColor("#FFFD4A2E"));
		negativeButton.setVisibility(View.GONE);
		root.addView(negativeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

		dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public OfflineNotifacationDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public OfflineNotifacationDialog setNegativeButton(String text, final View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(new View.OnClickListener() {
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
