/*
 * Holds one action-sheet entry: its text, its colour and its click callback, as package-private
 * fields that code in the same package reads directly.
 */
package com.ixdaro.widget;

/**
 * ActionSheetDialog 的一项：文字、颜色、点击回调
 */
public class SheetItem {
	String name;
	ActionSheetDialog.SheetItemColor color;
	ActionSheetDialog.OnSheetItemClickListener itemClickListener;

	public SheetItem(String name, ActionSheetDialog.SheetItemColor color,
			ActionSheetDialog.OnSheetItemClickListener itemClickListener) {
		this.name = name;
		this.color = color;
		this.itemClickListener = itemClickListener;
	}
}
