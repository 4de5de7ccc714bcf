/*
 * Item click listener attached to the recommendation ListView. It keeps the fragment, but its
 * onItemClick body is empty, so a row tap takes no action here.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFragment2 fragment;

	RecommendItemClickListener(RecommendFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
