/*
 * Dismiss listener that finishes the ExpenseConfirmWindow activity as soon as the dialog it is
 * attached to closes.
 */
package com.iflytek.hipanda.view;

import android.content.DialogInterface;

class ExpenseDismissFinishListener implements DialogInterface.OnDismissListener {
	final ExpenseConfirmWindow window;

	ExpenseDismissFinishListener(ExpenseConfirmWindow window) {
		this.window = window;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		window.finish();
	}
}
