/*
 * Click handler that switches the fragment's pager to the first page, index 0.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;

class PayAlbumDetailFragmentClosure2 implements View.OnClickListener {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailFragmentClosure2(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void onClick(View v) {

		this.fragment.viwPager.setCurrentItem(0);

	}
}
