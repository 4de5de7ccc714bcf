package com.iflytek.hipanda.subject.register;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The float window switch of the info page: closes the float window when
 * turned off and keeps the choice in the settings.
 */
class FloatToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final InfoFragment fragment;

	FloatToggleListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setFloatWindowEnabled(isChecked);
		fragment.getActivity().getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE).edit()
				.putBoolean("float_window", isChecked).commit();
	}
}
