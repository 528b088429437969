/*
 * Builds an adviser prompt on top of DialogBuilder: a round avatar loaded from a URL by xUtils
 * BitmapUtils, a title, and up to two buttons side by side. A button stays hidden until
 * setPositiveButton or setNegativeButton gives it text. show() displays the divider between the
 * buttons only when both are visible. builder(imageUrl) must be called before the setters.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 顾问对话框：顾问头像、姓名，以及确定/取消两个按钮。
 */
public class AdviserAlertDialog extends DialogBuilder {

	private BitmapUtils bitmapUtils;
	private TextView titleText;
	private TextView positiveButton;
	private TextView negativeButton;
	private View buttonLine;

	public AdviserAlertDialog(BitmapUtils bitmapUtils, Context context) {
		super(context);
		this.bitmapUtils = bitmapUtils;
	}

	/**
	 * @param imageUrl 顾问头像地址
	 */
	public AdviserAlertDialog builder(String imageUrl) {
		LinearLayout root = root();
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(0, dp(20), 0, 0);

		CircleImageView avatar = new CircleImageView(context);
		avatar.setScaleType(CircleImageView.ScaleType.CENTER_CROP);
		// The avatar is a fixed 64dp square, clipped to a circle by CircleImageView.
		root.addView(avatar, new LinearLayout.LayoutParams(dp(64), dp(64)));
		// BitmapUtils loads the image asynchronously into the view.
		bitmapUtils.display(avatar, imageUrl);

		titleText = text(18, "#FF0C0C0C");
		titleText.setPadding(dp(15), dp(10), dp(15), dp(20));
		root.addView(titleText);
		line(root, MATCH, 1);

		LinearLayout buttons = new LinearLayout(context);
		// Width 0 with weight 1 splits the row evenly. The negative button sits on the left and
		// the positive on the right.
		negativeButton = button(buttons, "#FF666666", 0, 1);
		// A vertical divider, 1 pixel wide and as tall as the row.
		buttonLine = line(buttons, 1, MATCH);
		positiveButton = button(buttons, "#FF037BFF", 0, 1);
		root.addView(buttons);
		create(root);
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
		bind(positiveButton, text, listener);
		return this;
	}

	public AdviserAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
		return this;
	}

	public void show() {
		// When only one button is set, the divider is hidden and that button fills the row,
		// because the other one is GONE.
		boolean both = positiveButton.getVisibility() == View.VISIBLE
				&& negativeButton.getVisibility() == View.VISIBLE;
		buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
