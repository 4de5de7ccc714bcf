/*
 * Receives speech understander callbacks for the search fragment and drives the speech popup. The
 * start of speech opens the popup and sets the mic-open flag, and volume changes swap its image.
 * Results are posted to the UI thread as a SpeechResultTask. Error code 10118 closes the popup
 * with a tip; other errors are ignored.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.os.Bundle;
import android.view.Gravity;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class SpeechSearchListener implements SpeechUnderstanderListener
{
	final SearchFragment searchFragment;

	SpeechSearchListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onResult(final UnderstanderResult result)
	{
		// Posted with runOnUiThread because the task updates views.
		searchFragment.getActivity().runOnUiThread(new SpeechResultTask(this,result));

	}

	public void onVolumeChanged(int volume)
	{
		// By the checks below, volumes 1 to 4 keep the current image; 7 to 9 show speak_01, 12 to
		// 14 speak_02 and 16 to 19 speak_03, each with the listening label. Any other value, such
		// as 0, 5, 10, 15 or 20, shows speak_00.
		if (searchFragment.mPopupWindow != null)
		{
			// 改变麦克风状态图片
			if (volume > 0 & volume < 5)
			{
				// 音量较小时不改变图片
			}
			else
			{
				if (volume > 6 & volume < 10)
				{
					searchFragment.changeDialogImages(R.drawable.speak_01);
					searchFragment.textview_mic.setText("正在倾听");
				}
				else
				{
					if (volume > 11 & volume < 15)
					{
						searchFragment.changeDialogImages(R.drawable.speak_02);
						searchFragment.textview_mic.setText("正在倾听");
					}
					else
					{
						if (volume > 15 & volume < 20)
						{
							searchFragment.changeDialogImages(R.drawable.speak_03);
							searchFragment.textview_mic.setText("正在倾听");
						}
						else
						{
							searchFragment.changeDialogImages(R.drawable.speak_00);

						}
					}
				}
			}
		}

	}

	public void onEndOfSpeech()
	{
		// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入

		searchFragment.textview_mic.setText("请说话");
	}

	public void onBeginOfSpeech()
	{
		// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入

		searchFragment.textview_mic.setText("请说话");
		AppBroadcastHelper.sendPlayResum(searchFragment.getActivity());

		// While the flag is 1, VoiceSearchClickListener ignores taps; the result, error and mic
		// button handlers set it back to 0.
		searchFragment.isMicOpenlag = 1;

		// The popup is centred on the activity's decor view and offset by the status bar height.
		searchFragment.mPopupWindow.showAtLocation(searchFragment.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, searchFragment.getStatusBarHeight(searchFragment.getActivity()));

	}

	public void onError(SpeechError error)
	{

		if (error.getErrorCode() == 10118)
		{
			searchFragment.showTip("请说话");
			searchFragment.isMicOpenlag = 0;
			searchFragment.mPopupWindow.dismiss();
		}
	}

	public void onEvent(int eventType, int isLast, int arg2, Bundle obj)
	{

		if (eventType == 22002)
		{
			searchFragment.textview_mic.setText("请说话 ");

		}
		if (eventType == 22003)
		{
			searchFragment.textview_mic.setText("正在识别 ");

		}
	}

}
