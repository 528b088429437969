package com.ixdaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaro.R;

/**
 * 询价结果对话框：标题、提示文字、为您报价的4S店数量，以及一个按钮。
 */
public class AlertDialog {

	private Context context;
	private float density;
	private Dialog dialog;
	private TextView titleText;
	private TextView msgText;
	private TextView infoText;
	private TextView negativeButton;

	public AlertDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public AlertDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		root.setBackgroundDrawable(background);

		titleText = text(18, Color.parseColor("#FF0C0C0C"));
		titleText.setPadding(dp(15), dp(20), dp(15), 0);
		titleText.getPaint().setFakeBoldText(true);
		root.addView(titleText);
		msgText = text(15, Color.parseColor("#FF666666"));
		msgText.setPadding(dp(15), dp(10), dp(15), 0);
		root.addView(msgText);
		infoText = text(16, Color.parseColor("#FF333333"));
		infoText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(infoText);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		negativeButton = text(16, Color.parseColor("#FF037BFF"));
		negativeButton.setVisibility(View.GONE);
		root.addView(negativeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AlertDialog setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		msgText.setText(msg);
		return this;
	}

	/**
	 * @param shopSum 为您报价的4S店数量，数字高亮显示
	 */
	public AlertDialog setInfo(int shopSum) {
		String num = String.valueOf(shopSum);
		SpannableString info = new SpannableString(num + " 家4S店为您报价");
		info.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.background_tab)), 0,
				num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoText.setText(info);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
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
