/*
 * Dialog styled with customDialog that shows dialog_option. btn_do runs the OptionCallback's
 * onConfirm and dismisses, and btn_cancel only dismisses. It matches ConfirmDialog apart from the
 * layout, and its views are found in onCreate, so the layout must contain both ids.
 */
package com.iflytek.hipanda.childshow.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class OptionDialog extends Dialog {
	OptionCallback callback;
	Context context;

	public OptionDialog(Context context, OptionCallback callback) {
		super(context, R.style.customDialog);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_option);
		TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
		TextView btnOk = (TextView) findViewById(R.id.btn_do);
		btnOk.setOnClickListener(new OptionDialogOkListener(this));
		btnCancel.setOnClickListener(new OptionDialogCancelListener(this));
	}
}
