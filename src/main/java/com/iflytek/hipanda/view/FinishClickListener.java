/*
 * Click handler that finishes ExpenseConfirmWindow, whichever view was clicked.
 */
package com.iflytek.hipanda.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final ExpenseConfirmWindow window;

	FinishClickListener(ExpenseConfirmWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.finish();
	}
}
