package com.iflytek.hipanda.subject.register;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONObject;

/**
 * Answers of the registration / password requests and of the verification
 * code request of {@link ActivityRegister}: an account in the answer logs the
 * user in (or, when a password was asked for, goes back to the login page),
 * a success without account means the code was sent, the rest is an error.
 */
class RegisterCallback implements HttpCallback {
	private final ActivityRegister register;

	RegisterCallback(ActivityRegister register) {
		this.register = register;
	}

	private void closeDialog() {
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
		com.iflytek.msc.d.f.a("ActivityRegister", "register result = " + result);
		try {
			JSONObject obj = new JSONObject(result);
			String retcode = obj.optString("retcode");
			if ("10000".equals(retcode) || "30000".equals(retcode)) {
				if (!obj.has("uid")) {
					register.showToast(R.string.verifyCodeSent);
				} else if (register.isRegisterMode) {
					register.onLoginSuccess(obj);
				} else {
					register.showToast(R.string.str_password_sent);
					register.showLoginFragment();
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		register.handleLoginError(result);
	}

	@Override
	public void onError(int errorCode) {
		closeDialog();
		register.showToast(R.string.toast_net_break);
	}
}
