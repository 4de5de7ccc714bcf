/*
 * Moves the feedback list's selection toward its end whenever the message input box is tapped.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {

	final FeedbackFragment feedbackFragment;

	ScrollToBottomClickListener(FeedbackFragment feedbackFragment) {
	  this.feedbackFragment = feedbackFragment;
	}

	@Override
	public void onClick(View paramView) { 
		feedbackFragment.listview.setSelection(feedbackFragment.listview.getBottom());
	}
}
