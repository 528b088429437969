/*
 * Builds a menu anchored at the bottom of the screen on top of DialogBuilder. builder() makes a
 * scrolling white panel for the items and a separate Cancel row below it, then places the window
 * full width at the bottom. addSheetList only stores the items, and show() rebuilds the rows from
 * them on every call. So builder() must run before any other call, and addSheetList before show().
 * Clicking an item calls its listener, if it has one, with a 1-based position and then dismisses
 * the dialog.
 */
package com.ixdaro.widget;

import android.content.Context;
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
public class ActionSheetDialog extends DialogBuilder {

	/**
	 * Item text colors as ARGB strings. An item with no color uses Blue.
	 */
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

	private ScrollView sheetScroll;
	private LinearLayout sheetLayout;
	/**
	 * Set by addSheetList. When it is null, show() displays no items.
	 */
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		super(context);
	}

	public ActionSheetDialog builder() {
		int pad = dp(8);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		sheetLayout = new LinearLayout(context);
		sheetLayout.setOrientation(LinearLayout.VERTICAL);
		sheetScroll = new ScrollView(context);
		// 8 * density gives the same radius as dp(8) without truncating it to an int.
		sheetScroll.setBackgroundDrawable(roundWhite(8 * density));
		sheetScroll.addView(sheetLayout);
		root.addView(sheetScroll);

		TextView cancel = itemView("取消", "#FF000000");
		cancel.setBackgroundDrawable(roundWhite(8 * density));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(MATCH,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad;
		root.addView(cancel, cancelParams);

		create(root);
		Window window = dialog.getWindow();
		// This full-width, bottom placement replaces the 80% width set in create(), so it has to
		// come after create().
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
		// Clearing first lets show() be called again without duplicating rows.
		sheetLayout.removeAllViews();
		int size = sheetItemList == null ? 0 : sheetItemList.size();
		for (int i = 0; i < size; i++) {
			final SheetItem item = sheetItemList.get(i);
			// The position is 1-based, so the third item reports 3.
			final int which = i + 1;
			// A 1-pixel divider goes between items but not above the first.
			if (i > 0) {
				line(sheetLayout, MATCH, 1);
			}
			TextView itemView = itemView(item.name, (item.color == null ? SheetItemColor.Blue : item.color).color);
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
			// For example, 8 items on a 1920-pixel-high screen get a 960-pixel scroll area. Seven
			// or fewer items keep their natural height.
			sheetScroll.setLayoutParams(new LinearLayout.LayoutParams(MATCH,
					context.getResources().getDisplayMetrics().heightPixels / 2));
		}
		dialog.show();
	}

	/**
	 * Each row uses 18sp text and is at least 48dp high, so rows stay tappable.
	 */
	private TextView itemView(String text, String color) {
		TextView textView = text(18, color);
		textView.setText(text);
		textView.setMinHeight(dp(48));
		return textView;
	}
}
