/*
 * Closes the exit dialog without exiting the application when its button is clicked.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class ExitDialogDismissListener implements View.OnClickListener {
	final ExitDialog dialog;
	
	ExitDialogDismissListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
