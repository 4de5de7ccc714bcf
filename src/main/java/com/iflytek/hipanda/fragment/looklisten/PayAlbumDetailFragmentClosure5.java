/*
 * Click handler that passes the play-all action to the fragment's playAll and keeps no state of
 * its own.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

/**
 * 全部播放
 */
class PayAlbumDetailFragmentClosure5 implements View.OnClickListener {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailFragmentClosure5(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void onClick(View v) {

		fragment.playAll();
	}
}
