/*
 * Receives the answers to requests started by ActivityRegister. Every answer or network error
 * first clears the running request and the waiting dialog. Then id 1 goes to the login handler,
 * ids 2 and 3 go to the account update handler, and any other id goes to the error handler.
 */
package com.iflytek.hipanda.subject.register;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

/**
 * Answers of the login (id 1), account update (id 2: name, sex, birthday;
 * id 3: password and settings) and register code (id 4) requests of
 * {@link ActivityRegister}.
 */
class LoginCallback implements HttpCallback {
	private final ActivityRegister register;

	LoginCallback(ActivityRegister register) {
		this.register = register;
	}

	private void closeDialog() {
		// The request is cleared before the dialog is dismissed, so DismissListener never finds a
		// request here to cancel.
		register.request = null;
		if (register.progressDialog != null && register.progressDialog.isShowing()) {
			register.progressDialog.dismiss();
		}
		register.progressDialog = null;
	}

	@Override
	public void onResult(HttpRequest request, int id) {
		closeDialog();
		String result = request.getText();
		com.iflytek.msc.d.f.a("ActivityRegister", "result(" + id + ") = " + result);
		switch (id) {
		case 1:
			ActivityRegister.handleLoginResult(register, result);
			break;
		case 2:
		case 3:
			ActivityRegister.handleAccountUpdateResult(register, result, id);
			break;
		default:
			register.handleLoginError(result);
			break;
		}
	}

	@Override
	public void onError(int errorCode) {
		closeDialog();
		register.showToast(R.string.toast_net_break);
	}
}
