/*
 * Title bar built in code as a FrameLayout with two overlaid children: a logo image at the left
 * and a single-line title spanning the bar. The title fills the width between equal margins, so
 * centering it centers it on the whole bar, whether or not the logo is shown. Callers style it
 * after construction through the setters.
 */
package com.ixdaro.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：左侧Logo（返回箭头），标题铺满整栏，因此居中时相对整栏居中。
 */
public class AbTitleBar extends FrameLayout {

	private ImageView logoView;
	private TextView titleTextView;

	public AbTitleBar(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// Sets a 48 dp minimum height, converted to pixels with the screen density.
		setMinimumHeight((int) (48 * density));
		setBackgroundColor(Color.WHITE);

		logoView = new ImageView(context);
		logoView.setScaleType(ImageView.ScaleType.CENTER);
		// The 12 dp side padding widens the logo's touch area, and CENTER scale leaves the image
		// itself unscaled.
		logoView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
		// Hidden until a logo is set, so an empty bar has no dead touch area.
		logoView.setVisibility(View.GONE);
		addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));

		titleTextView = new TextView(context);
		titleTextView.setTextSize(18);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setSingleLine(true);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setGravity(Gravity.CENTER);
		// The side margins keep long titles clear of the logo.
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		// Equal 56 dp margins on both sides keep the text symmetric, so a centered title stays
		// centered on the bar.
		titleParams.leftMargin = titleParams.rightMargin = (int) (56 * density);
		addView(titleTextView, titleParams);
	}

	public View getLogoView() {
		return logoView;
	}

	public void setLogo(int drawableRes) {
		logoView.setImageResource(drawableRes);
		logoView.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public void setTitleTextColor(int color) {
		titleTextView.setTextColor(color);
	}

	public void setTitleBarBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * @param gravity 标题在标题栏中的位置
	 * @param textGravity 标题文字在标题控件中的对齐方式
	 */
	public void setTitleBarGravity(int gravity, int textGravity) {
		// The constructor gave the title FrameLayout params, so this cast holds.
		LayoutParams params = (LayoutParams) titleTextView.getLayoutParams();
		params.gravity = gravity;
		titleTextView.setLayoutParams(params);
		titleTextView.setGravity(textGravity);
	}
}
