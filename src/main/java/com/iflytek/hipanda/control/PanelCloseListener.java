package com.iflytek.hipanda.control;

import android.view.View;

/** Cancel button of the age group panel: hides the panel. */
class PanelCloseListener implements View.OnClickListener {
	final AgeGroupView ageGroupView;

	PanelCloseListener(AgeGroupView ageGroupView) {
		this.ageGroupView = ageGroupView;
	}

	@Override
	public void onClick(View v) {
		ageGroupView.setVisibility(View.GONE);
	}
}
