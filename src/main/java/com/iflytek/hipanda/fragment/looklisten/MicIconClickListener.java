/*
 * Closes the speech popup and clears the mic-open flag when the mic icon is tapped; when an
 * understander exists, its isUnderstanding() is also called.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

class MicIconClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	MicIconClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onClick(View view)
	{
		searchFragment.mPopupWindow.dismiss();
		searchFragment.isMicOpenlag = 0;
		if (searchFragment.mSpeechUnderstander != null)
		{
			searchFragment.mSpeechUnderstander.isUnderstanding();

		}

	}
}
