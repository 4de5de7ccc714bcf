/*
 * Forwards a click on an album row's share area to the adapter's listener as action code 5 with
 * that album. It does nothing without a listener.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class AlbumShareClickListener implements View.OnClickListener {
	final AlbumItemAdapter adapter;
	private final BestAlbumItemDTO album;

	AlbumShareClickListener(AlbumItemAdapter adapter, BestAlbumItemDTO album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		// 模拟单击
		if (adapter.listener != null) {
			adapter.listener.ListViewtClick(5, album);
		}
	}
}
