package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.PandaApp;

/**
 * The network allowed for downloads chosen on the info page (when it can be
 * edited) is the user's setting from now on.
 */
class NetworkSelectListener implements AdapterView.OnItemSelectedListener {
	private final InfoFragment fragment;

	NetworkSelectListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!parent.isEnabled() || fragment.getActivity() == null) {
			return;
		}
		PandaApp.getUserInfo().setNetworkType(position);
		PandaApp.getUserInfo().save();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
