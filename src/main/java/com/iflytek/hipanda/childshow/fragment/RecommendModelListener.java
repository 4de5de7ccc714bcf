/*
 * ItemClickListener2 handed to the recommendation adapter. Its ListViewtClick body is empty, so
 * adapter-level clicks take no action.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.adapter.ItemClickListener2;

class RecommendModelListener implements ItemClickListener2 {
	final RecommendFragment2 fragment;

	RecommendModelListener(RecommendFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void ListViewtClick(int listviewPosition, Object obj) {

	}
}
