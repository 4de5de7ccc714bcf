/*
 * Phone registration page. Both buttons first require a phone number that
 * ActivityRegister.isValidPhone accepts. The code button asks the service to send a verification
 * code. Submit sends that code, with a checked password, in a registration body built by
 * RegisterFragment.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iflytek.hipanda.R;

/**
 * Registration with the phone number: a verification code is sent by SMS
 * and sent back with the password.
 */
public class PhoneRegisterFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_phone, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String phone = ((ActivityRegister) getActivity()).getPhoneNumber();
		if (!TextUtils.isEmpty(phone)) {
			((EditText) getView().findViewById(R.id.et_phone)).setText(phone);
		}
		getView().findViewById(R.id.btn_getCode).setOnClickListener(this);
		getView().findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * Returns the trimmed text of the EditText with the given id; it only works once the view
	 * exists.
	 */
	private String text(int id) {
		return ((EditText) getView().findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		ActivityRegister activity = (ActivityRegister) getActivity();
		String phone = text(R.id.et_phone);
		if (!ActivityRegister.isValidPhone(phone)) {
			activity.showToast(R.string.numberInvalid);
			return;
		}
		switch (v.getId()) {
		case R.id.btn_getCode:
			// If anything here throws, only the stack trace is printed, and the "getting code"
			// toast is skipped.
			try {
				activity.requestUrl("http://api.example/service/ivtmcode.vc?mobile="
						+ com.iflytek.msc.d.d.a(phone.getBytes("utf-8")) + "&appid="
						+ com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")) + "&ver=10");
				activity.showToast(R.string.verifyCodeGetting);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_submit:
			String code = text(R.id.et_verifyCode);
			String password = text(R.id.et_password);
			// The code is only checked for being non-empty; checkPassword shows its own toast
			// whenever it returns false.
			if (TextUtils.isEmpty(code)) {
				activity.showToast(R.string.verifyCodeInvalid);
			} else if (RegisterFragment.checkPassword(activity, password, text(R.id.et_confirmPassword))) {
				activity.startRegistration(RegisterFragment.REGISTER_URL,
						RegisterFragment.buildRequest(phone, password, code), password, true);
			}
			break;
		default:
			break;
		}
	}
}
