/*
 * Handles a tap on a keyword view built by KeywordListCallback: it puts the view's text in the
 * search field and searches for it, reaching the fragment through the callback.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;
import android.widget.TextView;

class LoadedKeywordClickListener implements View.OnClickListener
{
	final KeywordListCallback parent;
	
	LoadedKeywordClickListener(KeywordListCallback listener)
	{
		parent = listener;
	}

	public void onClick(View view)
	{
		TextView keyword = (TextView) view;
		String text = keyword.getText().toString();
		parent.searchFragment.text.setText(text);
		parent.searchFragment.search(text);
	}
}
