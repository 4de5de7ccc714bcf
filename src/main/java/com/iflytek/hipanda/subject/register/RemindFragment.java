package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * Offers an account for the phone's number: the password is sent by SMS and
 * the user logged in with it; or another account is used on the login page.
 */
public class RemindFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_remind_phone, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String phone = ((ActivityRegister) getActivity()).getPhoneNumber();
		((TextView) getView().findViewById(R.id.remind_phone)).setText(phone == null ? "" : phone);
		getView().findViewById(R.id.btn_get_password).setOnClickListener(this);
		getView().findViewById(R.id.btn_use_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ActivityRegister activity = (ActivityRegister) getActivity();
		if (v.getId() == R.id.btn_get_password) {
			activity.requestRegisterCode();
		} else if (v.getId() == R.id.btn_use_other) {
			activity.removeRemindFragment();
			activity.showLoginFragment();
		}
	}
}
