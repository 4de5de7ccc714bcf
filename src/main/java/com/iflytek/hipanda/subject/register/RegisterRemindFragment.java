/*
 * Page shown by ActivityRegister once an account is ready: it shows the stored login, and its
 * start button ends the activity through closeWithResult. The login is read again each time the
 * fragment is unhidden, because a hidden fragment keeps its old view.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;

/**
 * Shown after a registration or login: the account and how the baby's test
 * begins; the start button returns to the game with the result.
 */
public class RegisterRemindFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_remind, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.btn_start).setOnClickListener(this);
		showAccount();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showAccount();
		}
	}

	private void showAccount() {
		// onHiddenChanged can arrive before the view exists or after it is gone, so nothing is
		// written without a view.
		if (getView() != null) {
			((TextView) getView().findViewById(R.id.register_remind_account)).setText(PandaApp.getUserInfo().getLogin());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_start) {
			((ActivityRegister) getActivity()).closeWithResult();
		}
	}
}
