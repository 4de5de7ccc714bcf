package com.iflytek.hipanda.control;

import android.view.View;

/** Close button of the source list: forgets the selection and hides the list. */
class CloseClickListener implements View.OnClickListener {
	final SourceItemView sourceItemView;

	CloseClickListener(SourceItemView sourceItemView) {
		this.sourceItemView = sourceItemView;
	}

	@Override
	public void onClick(View v) {
		sourceItemView.selectedItems.clear();
		sourceItemView.setVisibility(View.GONE);
	}
}
