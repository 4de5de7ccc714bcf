/*
 * Mail registration page, plus two helpers shared with PhoneRegisterFragment. checkPassword
 * validates the password pair and shows a toast for the first problem. buildRequest builds the
 * JSON body for a new account. onClick checks the mail's length and form, then the password, and
 * hands the body to ActivityRegister.startRegistration.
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

import org.json.JSONObject;

/**
 * Registration with a mail address as the login name.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
	static final String REGISTER_URL = "http://api.example/service/ivtreg.vc";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_mail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/** The registration request of a new account: the default baby info and the encoded login and password. */
	static String buildRequest(String login, String password, String mcode) {
		// Login, password and app id are passed through com.iflytek.msc.d.d.a as UTF-8 bytes.
		// Name, sex, birthday and the empty place fields are the same fixed defaults for every new
		// account.
		try {
			JSONObject json = new JSONObject();
			json.put("ver", "10");
			json.put("uid", "0");
			json.put("login", com.iflytek.msc.d.d.a(login.getBytes("utf-8")));
			json.put("pwd", com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
			json.put("appid", com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")));
			json.put("name", "熊宝");
			json.put("sex", "1");
			json.put("birthday", "2010-01-01");
			json.put("province", "");
			json.put("city", "");
			json.put("mcode", mcode);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Shows why the password can not be used; true when it can. */
	static boolean checkPassword(ActivityRegister activity, String password, String confirm) {
		// The checks run in order and only the first failure is shown. For example, an empty
		// confirm field gives the "empty" toast even when the password is 20 characters long.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
			activity.showToast(R.string.passwordCannotEmpty);
		} else if (password.length() < 6 || password.length() > 12) {
			activity.showToast(R.string.passwordLengthLimit);
		} else if (!password.equals(confirm)) {
			activity.showToast(R.string.passwordDismatch);
		} else {
			return true;
		}
		return false;
	}

	private String text(int id) {
		return ((EditText) getView().findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_submit) {
			return;
		}
		ActivityRegister activity = (ActivityRegister) getActivity();
		String mail = text(R.id.et_mail);
		String password = text(R.id.et_password);
		if (mail.length() > 64) {
			activity.showToast(R.string.accountTooLong);
		} else if (!ActivityRegister.isValidEmail(mail)) {
			activity.showToast(R.string.loginAccountInvalid);
		} else if (checkPassword(activity, password, text(R.id.et_confirmPassword))) {
			// Mail registration has no SMS step, so a fixed "0000" fills the mcode field.
			activity.startRegistration(REGISTER_URL, buildRequest(mail, password, "0000"), password, true);
		}
	}
}
