/*
 * Reports a failed speech understander initialisation by showing a tip with the returned code; a
 * successful init shows nothing.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SpeechUnderstanderInitListener implements InitListener
{
	final SearchFragment searchFragment;

	SpeechUnderstanderInitListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onInit(int code)
	{
		if (code != ErrorCode.SUCCESS)
		{
			searchFragment.showTip("初始化失败,错误码：" + code);
		}
	}
}
