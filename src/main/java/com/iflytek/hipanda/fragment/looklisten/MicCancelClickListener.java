/*
 * Cancels the running speech understanding, clears the mic-open flag so voice search can start
 * again, and closes the speech popup.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

class MicCancelClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	MicCancelClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onClick(View v)
	{
		searchFragment.mSpeechUnderstander.cancel();
		searchFragment.isMicOpenlag = 0;

		searchFragment.mPopupWindow.dismiss();
	}
}
