/*
 * Handles a click on an album row's save area, but only when the adapter has a listener. It starts
 * a DownloadStartThread, which posts the adapter's indicator update to its handler. It then
 * reports action code 4 with the album.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class AlbumDownloadClickListener implements View.OnClickListener {
	final AlbumItemAdapter adapter;
	private final BestAlbumItemDTO album;

	AlbumDownloadClickListener(AlbumItemAdapter adapter, BestAlbumItemDTO album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		// 模拟单击
		if (adapter.listener != null) {
			Thread thread = new DownloadStartThread(this);
			thread.start();
			adapter.listener.ListViewtClick(4, album);

		}
	}
}
