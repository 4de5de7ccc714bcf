/*
 * Forwards a click on a BestAlbumListAdapter row's delete view to the adapter's listener as code 2
 * with that row's album.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumListSecondActionListener implements View.OnClickListener {
	final BestAlbumListAdapter adapter;
	private final BestAlbumItemDTO album;

	BestAlbumListSecondActionListener(BestAlbumListAdapter bestAlbumListAdapter, BestAlbumItemDTO downloadTask) {
		adapter = bestAlbumListAdapter;
		album = downloadTask;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens while the adapter has no listener set.
		if (adapter.listViewClickListener != null) {
			adapter.listViewClickListener.ListViewtClick(2, album);
		}
	}
}
