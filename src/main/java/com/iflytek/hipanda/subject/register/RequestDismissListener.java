package com.iflytek.hipanda.subject.register;

import android.content.DialogInterface;

/**
 * The waiting dialog of {@link RegisterView} was closed: a request still
 * running is given up.
 */
class RequestDismissListener implements DialogInterface.OnDismissListener {
	private final RegisterView view;

	RequestDismissListener(RegisterView view) {
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (view.request != null) {
			view.request.cancel();
			view.request = null;
		}
		view.progressDialog = null;
	}
}
