/*
 * Runs a search for whatever is currently typed in the fragment's search field when the search
 * button is tapped.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

/**
 * 搜索按钮的响应
 * 
 */
class SearchButtonClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	SearchButtonClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		String text = searchFragment.text.getText().toString();
		searchFragment.search(text);
	}
}
