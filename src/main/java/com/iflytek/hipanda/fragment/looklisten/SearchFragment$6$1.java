package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;
import android.widget.TextView;

class SearchFragment$6$1 implements View.OnClickListener
{
	final SearchFragmentClosure6 parent;
	
	SearchFragment$6$1(SearchFragmentClosure6 listener)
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
