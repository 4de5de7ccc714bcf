package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

class SearchFragmentClosure5 implements View.OnClickListener
{
	final SearchFragment searchFragment;

	SearchFragmentClosure5(SearchFragment fragment)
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
