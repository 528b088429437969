/*
 * Builds a quote-result dialog on top of DialogBuilder with a bold title, a message, a line
 * showing a highlighted shop count, and one bottom button. The button appears once
 * setNegativeButton gives it text. builder() creates the views and must come before the setters.
 * show() is inherited.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaro.R;

/**
 * 询价结果对话框：标题、提示文字、为您报价的4S店数量，以及一个按钮。
 */
public class AlertDialog extends DialogBuilder {

	private TextView titleText;
	private TextView msgText;
	private TextView infoText;
	private TextView negativeButton;

	public AlertDialog(Context context) {
		super(context);
	}

	public AlertDialog builder() {
		LinearLayout root = root();
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText = text(18, "#FF0C0C0C");
		titleText.setPadding(dp(15), dp(20), dp(15), 0);
		// Fake bold draws the text thicker without needing a bold typeface.
		titleText.getPaint().setFakeBoldText(true);
		root.addView(titleText);
		msgText = text(15, "#FF666666");
		msgText.setPadding(dp(15), dp(10), dp(15), 0);
		root.addView(msgText);
		infoText = text(16, "#FF333333");
		infoText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(infoText);
		// A divider with a full-width button below it, hidden until bind() is called.
		negativeButton = bottomButton(root, "#FF037BFF");
		create(root);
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
		// Only the digits are colored. For 12, the text is "12 家4S店为您报价" and the span covers
		// indexes 0 to 2.
		info.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.background_tab)), 0,
				num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoText.setText(info);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
		return this;
	}
}
