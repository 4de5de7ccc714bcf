/*
 * Finishes voice input when the popup's confirm button is tapped. With no network it shows a tip
 * and closes the popup. Otherwise it stops the understander so the captured speech is processed,
 * and labels the popup as recognizing.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.common.TipMsgHelper;

class MicOkClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	MicOkClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onClick(View v)
	{

        // With no activity attached, the network check is skipped and stopping goes ahead.
        if(searchFragment.getActivity()!=null&&!NetworkHelper.isNetworkConnected(searchFragment.getActivity()))
		{
			TipMsgHelper.ShowMsg(searchFragment.getActivity(), "网络不给力，请检查您的网络连接！");
			if (searchFragment.mPopupWindow != null)
			{
				searchFragment.mPopupWindow.dismiss();
			}
			return;
		}
		searchFragment.mSpeechUnderstander.stopUnderstanding();
		searchFragment.textview_mic.setText("正在识别");
	}
}
