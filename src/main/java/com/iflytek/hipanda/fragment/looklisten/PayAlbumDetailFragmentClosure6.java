/*
 * Forwards a list row click to the fragment's processItemClick with the row position and ignores
 * the view and id; PayAlbumDetailItemClickListener uses the same entry point with an index it
 * looks up.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;
import android.widget.AdapterView;

/**
 * 子项播放
 */
class PayAlbumDetailFragmentClosure6 implements AdapterView.OnItemClickListener {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailFragmentClosure6(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		fragment.processItemClick(position);
	}
}
