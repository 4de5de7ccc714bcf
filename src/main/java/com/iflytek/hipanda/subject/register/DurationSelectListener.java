package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;

/**
 * The play time limit chosen on the info page (when it can be edited) is the
 * user's limit from now on.
 */
class DurationSelectListener implements AdapterView.OnItemSelectedListener {
	private final InfoFragment fragment;

	DurationSelectListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!parent.isEnabled() || fragment.getActivity() == null) {
			return;
		}
		String[] values = fragment.getResources().getStringArray(R.array.duration_values);
		if (position >= 0 && position < values.length) {
			PandaApp.getUserInfo().setDuration(Integer.parseInt(values[position]));
			PandaApp.getUserInfo().save();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
