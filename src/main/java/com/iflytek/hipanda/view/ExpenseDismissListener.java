/*
 * Finishes the ExpenseConfirmWindow activity whenever the dialog this listener is registered on
 * gets dismissed.
 */
package com.iflytek.hipanda.view;

import android.content.DialogInterface;

class ExpenseDismissListener implements DialogInterface.OnDismissListener {
	final ExpenseConfirmWindow window;

	ExpenseDismissListener(ExpenseConfirmWindow window) {
		this.window = window;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		window.finish();
	}
}
