package com.iflytek.hipanda.subject.teach;

import android.widget.RadioGroup;

import com.iflytek.hipanda.R;

/**
 * Public / private choice of a new question of {@link ActivityKnowledge}.
 */
class PublicCheckedHandler implements RadioGroup.OnCheckedChangeListener {
	private final ActivityKnowledge activity;

	PublicCheckedHandler(ActivityKnowledge activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.isPublic = checkedId == R.id.radio_public;
	}
}
