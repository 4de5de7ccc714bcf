package com.iflytek.hipanda.subject.register;

import android.content.DialogInterface;

/**
 * The waiting dialog of {@link ActivityRegister} was closed: a request still
 * running is given up.
 */
class DismissListener implements DialogInterface.OnDismissListener {
	private final ActivityRegister register;

	DismissListener(ActivityRegister register) {
		this.register = register;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog != register.progressDialog) { // closed by its answer: the request now running is another's
			return;
		}
		if (register.request != null) {
			register.request.cancel();
			register.request = null;
		}
		register.progressDialog = null;
	}
}
