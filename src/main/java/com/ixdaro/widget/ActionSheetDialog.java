package com.ixdaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的选项菜单，选项下方有“取消”。
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue("#FF037BFF"), Red("#FFFD4A2E");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		/**
		 * @param which 从1开始的选项序号
		 */
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private float density;
	private ScrollView sheetScroll;
	private LinearLayout sheetLayout;
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public ActionSheetDialog builder() {
		int pad = (int) (8 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		sheetLayout = new LinearLayout(context);
		sheetLayout.setOrientation(LinearLayout.VERTICAL);
		sheetScroll = new ScrollView(context);
		sheetScroll.setBackgroundDrawable(roundWhite());
		sheetScroll.addView(sheetLayout);
		root.addView(sheetScroll);

		TextView cancel = itemView("取消", Color.BLACK);
		cancel.setBackgroundDrawable(roundWhite());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad;
		root.addView(cancel, cancelParams);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetList(List<SheetItem> list) {
		sheetItemList = list;
		return this;
	}

	public void show() {
		sheetLayout.removeAllViews();
		int size = sheetItemList == null ? 0 : sheetItemList.size();
		for (int i = 0; i < size; i++) {
			final SheetItem item = sheetItemList.get(i);
			final int which = i + 1;
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
				sheetLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			TextView itemView = itemView(item.name,
					Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).color));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.itemClickListener != null) {
						item.itemClickListener.onClick(which);
					}
					dialog.dismiss();
				}
			});
			sheetLayout.addView(itemView);
		}
		// A long list scrolls inside half of the screen.
		if (size > 7) {
			sheetScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					context.getResources().getDisplayMetrics().heightPixels / 2));
		}
		dialog.show();
	}

	private TextView itemView(String text, int color) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setMinHeight((int) (48 * density));
		return textView;
	}

	private GradientDrawable roundWhite() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(8 * density);
		return drawable;
	}
}
