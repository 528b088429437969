/*
 * Builds a notice dialog on top of DialogBuilder with a fixed "提示" title, a message set by setMsg,
 * and one bottom button that appears once setPositiveButton binds it. builder() must be called
 * before the setters.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段提示文字和一个确定按钮。
 */
public class NoticeDialog extends DialogBuilder {

	private TextView msgText;
	private TextView positiveButton;

	public NoticeDialog(Context context) {
		super(context);
	}

	public NoticeDialog builder() {
		LinearLayout root = root();
		msgText = titled(root, "提示");
		// The button stays hidden until setPositiveButton is called. A click runs the listener and
		// then dismisses the dialog.
		positiveButton = bottomButton(root, "#FF037BFF");
		create(root);
		return this;
	}

	public NoticeDialog setMsg(String msg) {
		msgText.setText(msg);
		return this;
	}

	public NoticeDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public NoticeDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(positiveButton, text, listener);
		return this;
	}
}
