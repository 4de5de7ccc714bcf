package com.iflytek.hipanda.fragment.looklisten;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SearchFragmentClosure2 implements InitListener
{
	final SearchFragment searchFragment;

	SearchFragmentClosure2(SearchFragment fragment)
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
