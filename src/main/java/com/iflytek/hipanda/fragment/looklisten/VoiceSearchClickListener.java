/*
 * Starts or stops speech understanding from the voice search button, after checking the network
 * and that the speech popup is not already open.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.common.TipMsgHelper;

/**
 * 点击语音搜索按钮的响应函数
 * 
 */
class VoiceSearchClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	VoiceSearchClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
        if(searchFragment.getActivity()!=null&&!NetworkHelper.isNetworkConnected(searchFragment.getActivity()))
		{
			TipMsgHelper.ShowMsg(searchFragment.getActivity(), "网络不给力，请检查您的网络连接！");
			return;
		}
		// The flag is 1 from onBeginOfSpeech until the popup closes, so taps in that time do
		// nothing.
		if (searchFragment.isMicOpenlag == 1)
			return;
		//设置听写引擎参数
		searchFragment.setParam();

		// Acts as a toggle: a running session is stopped; otherwise a new one starts with
		// mRecognizerListener, and its return code is kept in ret.
		if (searchFragment.mSpeechUnderstander.isUnderstanding())
		{
			searchFragment.mSpeechUnderstander.stopUnderstanding();

		}
		else
		{
			searchFragment.ret = searchFragment.mSpeechUnderstander.startUnderstanding(searchFragment.mRecognizerListener);

		}

	}
}
