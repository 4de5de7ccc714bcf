package com.iflytek.hipanda.subject.register;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The push message switch of the info page: starts / stops the push service
 * and keeps the choice in the settings.
 */
class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final InfoFragment fragment;

	PushToggleListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setPushEnabled(isChecked);
		fragment.getActivity().getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE).edit()
				.putBoolean("push", isChecked).commit();
	}
}
