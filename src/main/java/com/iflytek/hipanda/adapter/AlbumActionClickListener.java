/*
 * Forwards a click on an album row's collect area to the adapter's listener as action code 2,
 * along with that row's album. It does nothing while no listener is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class AlbumActionClickListener implements View.OnClickListener {
	final AlbumItemAdapter adapter;
	private final BestAlbumItemDTO album;

	AlbumActionClickListener(AlbumItemAdapter adapter, BestAlbumItemDTO album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		// 模拟单击
		if (adapter.listener != null) {
			adapter.listener.ListViewtClick(2, album);
		}
	}
}
