/*
 * Closes the exit dialog and moves the whole task to the background instead of exiting; theContext
 * must be an Activity, or the cast throws.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.view.View;

class ExitDialogMinimizeListener implements View.OnClickListener {
		final ExitDialog dialog;
		
		ExitDialogMinimizeListener(ExitDialog dialog) {
			this.dialog = dialog;
		}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		((Activity) dialog.theContext).moveTaskToBack(true);
	}
	
	}
