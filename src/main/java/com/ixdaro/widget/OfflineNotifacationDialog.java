/*
 * Builds a dialog titled "下线通知" that shows the message passed to builder, with one red bottom
 * button hidden until setNegativeButton binds it. builder(msg) must be called before the setters.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下线通知对话框：服务器的下线说明和一个按钮。
 */
public class OfflineNotifacationDialog extends DialogBuilder {

	private TextView negativeButton;

	public OfflineNotifacationDialog(Context context) {
		super(context);
	}

	/**
	 * @param msg 服务器下发的下线说明
	 */
	public OfflineNotifacationDialog builder(String msg) {
		LinearLayout root = root();
		// The message view is not kept in a field, so its text cannot change after the dialog is
		// built.
		titled(root, "下线通知").setText(msg);
		negativeButton = bottomButton(root, "#FFFD4A2E");
		create(root);
		return this;
	}

	public OfflineNotifacationDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public OfflineNotifacationDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
		return this;
	}
}
