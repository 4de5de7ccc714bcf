package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

class SearchFragmentClosure7 implements View.OnClickListener
{
	final SearchFragment searchFragment;

	SearchFragmentClosure7(SearchFragment fragment)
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
