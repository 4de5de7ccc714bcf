/*
 * Applies a speech understanding result on the UI thread, where SpeechSearchListener posts it. The
 * fragment turns the XML result into keywords. If any are found, they are joined with commas and
 * searched; otherwise the keyword panel and a no-content tip are shown. Every path clears the
 * mic-open flag and closes the speech popup.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.cloud.UnderstanderResult;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

class SpeechResultTask
	implements Runnable
{

	private final UnderstanderResult result;
	final SpeechSearchListener parent;

	SpeechResultTask(SpeechSearchListener listener, UnderstanderResult understanderResult)
	{
		parent = listener;
		result = understanderResult;
	}

	public void run()
	{
		if (null != result)
		{
			String text = result.getResultString();
			if (!TextUtils.isEmpty(text))
			{
				List<String> keywords = null;
				try
				{
					// A parse exception is only printed and leaves keywords null, which leads to
					// the no-content branch.
					keywords = parent.searchFragment.GetSpeechSearchListForXml(text);
				}
				catch (XmlPullParserException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				if (keywords != null && keywords.size() != 0)
				{
					// Each keyword gets a leading comma, so keywords a and b build ",a,b", and
					// substring(1) then searches "a,b".
					String keyword = "";
					for (String str : keywords)
					{
						keyword = keyword + "," + str;
					}

					
					//隐藏输入和语音模块
					parent.searchFragment.linearLayoutKeyword.setVisibility(View.GONE);
					parent.searchFragment.linearLayoutSearchTip.setVisibility(View.VISIBLE);
					parent.searchFragment.setContainerBackground(true);

					//开始搜索
					parent.searchFragment.search(keyword.substring(1));

				}
				else
				{
					parent.searchFragment.showNoContentTips(true);						
					
					//显示输入和语音模块
					parent.searchFragment.linearLayoutKeyword.setVisibility(View.VISIBLE);
					parent.searchFragment.linearLayoutSearchTip.setVisibility(View.GONE);
					parent.searchFragment.setContainerBackground(false);
				}
				parent.searchFragment.isMicOpenlag = 0;
				parent.searchFragment.mPopupWindow.dismiss();
			}
			else
			{
				parent.searchFragment.showTip("识别结果不正确。");
				parent.searchFragment.isMicOpenlag = 0;
				parent.searchFragment.mPopupWindow.dismiss();
			}
		}
		else
		{
			parent.searchFragment.showTip("识别结果不正确。");
			parent.searchFragment.isMicOpenlag = 0;
			parent.searchFragment.mPopupWindow.dismiss();
		}
	}
}
