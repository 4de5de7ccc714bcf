/*
 * Switches the search screen as the query text changes. An empty field shows the mic button and
 * keyword panel, clears the result list and drops the clear icon. Any text shows the search
 * button, the search tip area, and the clear icon that SearchClearTouchListener reacts to.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.ArrayList;

/** 
 * edittext文本输入框输入内容监听器
 * 
 */
class SearchTextWatcher implements TextWatcher
{
	final SearchFragment searchFragment;

	SearchTextWatcher(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	public void onTextChanged(CharSequence query, int start, int before,
			int count)
	{
		if (query.length() == 0)
		{
			searchFragment.imageButtonMic.setVisibility(View.VISIBLE);
			searchFragment.imageButtonSer.setVisibility(View.GONE);

			// A new empty list is set, so no rows from an earlier query remain once the field is
			// emptied.
			searchFragment.adapter.setData(new ArrayList<BestAlbumItemDTO>());
			searchFragment.adapter.notifyDataSetChanged();
			
			//显示输入和语音模块
			searchFragment.linearLayoutKeyword.setVisibility(View.VISIBLE);
			searchFragment.linearLayoutSearchTip.setVisibility(View.GONE);
			searchFragment.setContainerBackground(false);
			
			//更改图标
			searchFragment.text.setCompoundDrawablesWithIntrinsicBounds(
					searchFragment.mIconSearchDefault, null, null, null);
		
		}
		else
		{
			searchFragment.imageButtonSer.setVisibility(View.VISIBLE);
			searchFragment.imageButtonMic.setVisibility(View.GONE);
			
			//隐藏输入和语音模块
			searchFragment.linearLayoutKeyword.setVisibility(View.GONE);
			searchFragment.linearLayoutSearchTip.setVisibility(View.VISIBLE);
			searchFragment.setContainerBackground(true);

			searchFragment.text.setCompoundDrawablesWithIntrinsicBounds(
					searchFragment.mIconSearchDefault, null,
					searchFragment.mIconSearchClear, null);
		}
		
		// Every edit hides the no-content tip, which SearchResultCallback or SpeechResultTask may
		// have shown.
		searchFragment.showNoContentTips(false);
		
	}

	/**
	 * Only onTextChanged does work; this and afterTextChanged are empty.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	public void afterTextChanged(Editable s)
	{

	}
}
