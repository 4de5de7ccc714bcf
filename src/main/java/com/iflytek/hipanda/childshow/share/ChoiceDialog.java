/*
 * Dialog styled with customDialog that shows dialog_option_choice. Its btn_do and btn_cancel views
 * are wired to listeners that call the ChoiceCallback and then dismiss, and with a null callback
 * the listeners only dismiss. The views are looked up in onCreate, so the layout must contain both
 * ids.
 */
package com.iflytek.hipanda.childshow.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class ChoiceDialog extends Dialog {

	ChoiceCallback callback;
	Context context;

	public ChoiceDialog(Context context, ChoiceCallback callback) {
		super(context, R.style.customDialog);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_option_choice);
		TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
		TextView btnOk = (TextView) findViewById(R.id.btn_do);
		btnOk.setOnClickListener(new ChoiceDialogOkListener(this));
		btnCancel.setOnClickListener(new ChoiceDialogCancelListener(this));
	}
}
