/*
 * Does the same list jump as the click listener on every focus change of the input box, whether
 * focus is gained or lost.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class ScrollToBottomFocusListener implements View.OnFocusChangeListener {

	final FeedbackFragment feedbackFragment;

	ScrollToBottomFocusListener(FeedbackFragment feedbackFragment) {
	  this.feedbackFragment = feedbackFragment;
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) { 
		feedbackFragment.listview.setSelection(feedbackFragment.listview.getBottom());		
	}
}
