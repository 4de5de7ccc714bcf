/*
 * Handles a tap on a hot keyword view: the tapped view's text is copied into the fragment's search
 * field and then searched for.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;
import android.widget.TextView;

/**
 * 选择热门关键字时的响应
 * 
 */
class HotKeywordClickListener implements View.OnClickListener
{
	final SearchFragment searchFragment;

	HotKeywordClickListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		TextView keyword = (TextView) view;
		String text = keyword.getText().toString();
		searchFragment.text.setText(text);
		searchFragment.search(text);
	}
}
