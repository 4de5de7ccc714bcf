package com.iflytek.hipanda.subject.register;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONObject;

/**
 * Answers of the verification code and registration requests of
 * {@link RegisterView}: an account in the answer completes the registration,
 * a success without account means the code was sent; errors are shown and
 * the code can be asked for again.
 */
class RegisterResponseListener implements HttpCallback {
	private final RegisterView view;

	RegisterResponseListener(RegisterView view) {
		this.view = view;
	}

	private void closeDialog() {
		view.request = null;
		if (view.progressDialog != null && view.progressDialog.isShowing()) {
			view.progressDialog.dismiss();
		}
		view.progressDialog = null;
	}

	@Override
	public void onResult(HttpRequest request, int id) {
		closeDialog();
		try {
			JSONObject obj = new JSONObject(request.getText());
			String retcode = obj.optString("retcode");
			if ("10000".equals(retcode) || "30000".equals(retcode)) {
				if (obj.has("uid")) {
					RegisterView.onRegisterSuccess(view, obj, true);
				} else {
					view.showToast(R.string.verifyCodeSent);
				}
				return;
			}
			view.setResendEnabled(true);
			if ("40008".equals(retcode)) {
				view.showToast(R.string.str_register_phone_already_exist);
			} else if ("40001".equals(retcode)) {
				view.showToast(R.string.str_register_login_name_invalid);
			} else if ("50001".equals(retcode) || "50005".equals(retcode)) {
				view.showToast(R.string.verifyCodeInvalid);
			} else if ("50003".equals(retcode)) {
				view.showToast(R.string.str_register_code_failure);
			} else if ("50007".equals(retcode)) {
				view.showToast(R.string.str_register_code_request_too_frequent);
			} else {
				view.showToast(R.string.str_login_error_unknown);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.setResendEnabled(true);
			view.showToast(R.string.str_login_error_unknown);
		}
	}

	@Override
	public void onError(int errorCode) {
		closeDialog();
		view.setResendEnabled(true);
		view.showToast(R.string.toast_net_break);
	}
}
