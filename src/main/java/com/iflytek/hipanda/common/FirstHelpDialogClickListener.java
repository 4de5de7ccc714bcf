/*
 * Closes the first-time help dialog when the view it listens to is clicked, and does nothing else.
 */
package com.iflytek.hipanda.common;

import android.view.View;

class FirstHelpDialogClickListener implements View.OnClickListener {
	
	final DialogHelper.FirstHelpDialog dialog;
	
	FirstHelpDialogClickListener(DialogHelper.FirstHelpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
