/*
 * Shows a DialogMy-styled dialog built from the login_exit layout. Its three text views are wired
 * to confirm, cancel and minimize listeners, each of which receives this dialog. When opened from
 * MainWindow, the tip asks about leaving parent mode instead.
 */
package com.iflytek.hipanda.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.view.MainWindow;

public class ExitDialog extends Dialog {

	/**
	 * Kept so onCreate can tell whether the dialog was opened from MainWindow.
	 */
	Context theContext;


	private ExitDialog(Context context, int theme) {
		super(context, theme);
		this.theContext = context;

	}

	public ExitDialog(Context context) {
		super(context, R.style.DialogMy);
		this.theContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_exit);

		// Views exist only after setContentView, so these lookups must come after it.
		TextView viewExit = (TextView) findViewById(R.id.login_exit_Text);

		TextView viewCancelExit = (TextView) findViewById(R.id.login_exit_cancel);

		TextView viewMinmize = (TextView) findViewById(R.id.login_minmize);
		if (theContext instanceof MainWindow) {
			TextView vireExitTip = (TextView) findViewById(R.id.exit_dialog_tip);
			if (vireExitTip != null) {
				vireExitTip.setText("你确定要退出家长模式吗？");
			}
		}

		viewExit.setOnClickListener(new ExitDialogConfirmListener(this));

		viewCancelExit
				.setOnClickListener(new ExitDialogDismissListener(this));
		viewMinmize.setOnClickListener(new ExitDialogMinimizeListener(this));

	}

}
