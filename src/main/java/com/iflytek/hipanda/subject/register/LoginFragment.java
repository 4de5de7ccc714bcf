/*
 * Login page inside ActivityRegister. It fills the account field from the stored login, or else
 * from the phone number the activity reports. Its three buttons lead to the activity's login, its
 * register page and its SMS code request. The fields are looked up in onActivityCreated, so
 * onClick depends on that having run.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;

/**
 * Login page of {@link ActivityRegister}: account (mail or phone) and
 * password; links to the registration and to getting a password by SMS.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.login, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accountEdit = (EditText) getView().findViewById(R.id.login_account);
		passwordEdit = (EditText) getView().findViewById(R.id.login_password);
		// The saved login wins and the phone number is only a fallback; when both are empty, the
		// field keeps whatever the layout gives it.
		String account = PandaApp.getUserInfo().getLogin();
		if (TextUtils.isEmpty(account)) {
			account = ((ActivityRegister) getActivity()).getPhoneNumber();
		}
		if (!TextUtils.isEmpty(account)) {
			accountEdit.setText(account);
		}
		getView().findViewById(R.id.btn_login).setOnClickListener(this);
		getView().findViewById(R.id.btn_to_register).setOnClickListener(this);
		getView().findViewById(R.id.btn_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ActivityRegister activity = (ActivityRegister) getActivity();
		switch (v.getId()) {
		case R.id.btn_login:
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Only the password is checked for emptiness here; the trimmed account is passed on as
			// typed, even when it is empty.
			if (TextUtils.isEmpty(password)) {
				activity.showToast(R.string.password_empty);
			} else {
				activity.login(account, password, true);
			}
			break;
		case R.id.btn_to_register:
			activity.showRegisterFragment();
			break;
		case R.id.btn_forget_password:
			// Without a phone number there is nothing to send a code to, so the user only gets a
			// toast.
			if (TextUtils.isEmpty(activity.getPhoneNumber())) {
				activity.showToast(R.string.numberInvalid);
			} else {
				activity.requestRegisterCode();
			}
			break;
		default:
			break;
		}
	}
}
