/*
 * Package-private base for the dialogs in this package. Subclasses build a view tree with the
 * helpers, call create() to wrap it in a Dialog, and then show it. dialog stays null until
 * create() runs, so anything that uses dialog must come after it. density is read once in the
 * constructor, and every dp() call scales by it.
 */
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
 * 本包对话框共用的部分：白色圆角底板、文字、分隔线、点击后关闭的按钮，以及无标题、透明、八成屏宽的窗口。
 */
abstract class DialogBuilder {

	static final int MATCH = LinearLayout.LayoutParams.MATCH_PARENT;

	Context context;
	/**
	 * Screen density. At density 2.0, dp(8) is 16 pixels.
	 */
	float density;
	/**
	 * Created by create(), and null before that.
	 */
	Dialog dialog;

	DialogBuilder(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/** 白色圆角的竖排底板 */
	LinearLayout root() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(roundWhite(dp(8)));
		return root;
	}

	GradientDrawable roundWhite(float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	TextView text(int size, String color) {
		TextView textView = new TextView(context);
		// setTextSize with a plain number is in sp, so text follows the user's font scale.
		textView.setTextSize(size);
		// Colors are #AARRGGBB strings parsed by Color.parseColor.
		textView.setTextColor(Color.parseColor(color));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/** 标题和下面的说明文字，返回说明文字 */
	TextView titled(LinearLayout root, String title) {
		TextView titleText = text(18, "#FF0C0C0C");
		titleText.setText(title);
		titleText.setPadding(dp(15), dp(20), dp(15), 0);
		root.addView(titleText);
		TextView msgText = text(15, "#FF333333");
		msgText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(msgText);
		return msgText;
	}

	View line(LinearLayout parent, int width, int height) {
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
		// line(parent, MATCH, 1) draws a horizontal 1-pixel rule, and line(parent, 1, MATCH) draws
		// a vertical one.
		parent.addView(line, new LinearLayout.LayoutParams(width, height));
		return line;
	}

	/** 按钮，设置文字后才显示 */
	TextView button(LinearLayout parent, String color, int width, float weight) {
		TextView button = text(16, color);
		// Hidden so that a button with no text takes no space. bind() makes it visible.
		button.setVisibility(View.GONE);
		// The height is fixed at 48dp. Width and weight come from the caller, for example 0 and 1
		// to share a row evenly.
		parent.addView(button, new LinearLayout.LayoutParams(width, dp(48), weight));
		return button;
	}

	/** 分隔线下面整宽的按钮 */
	TextView bottomButton(LinearLayout root, String color) {
		line(root, MATCH, 1);
		return button(root, color, MATCH, 0);
	}

	/** 点击时先调用调用方的监听，再关闭对话框 */
	void bind(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The caller's listener runs before dismiss, while the dialog is still showing.
				dialog.dismiss();
			}
		});
	}

	void create(View root) {
		dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		// A transparent window background lets the root's rounded corners show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The width is 80% of the screen, truncated. For example, a 1080-pixel-wide screen gives
		// 864 pixels.
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public void show() {
		dialog.show();
	}

	int dp(int value) {
		// Truncates toward zero. For example, 15 at density 1.5 gives 22.
		return (int) (value * density);
	}
}
