/*
 * Forwards a click on a BestAlbumAdapter row's third action view to the adapter's listener as code
 * 3 with that row's album.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumThirdActionListener implements View.OnClickListener {
	final BestAlbumAdapter adapter;
	private final BestAlbumItemDTO album;

	BestAlbumThirdActionListener(BestAlbumAdapter bestAlbumAdapter,
								 BestAlbumItemDTO album) {
		adapter = bestAlbumAdapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		// The click is dropped when the adapter has no listener set.
		if (adapter.listViewClickListener != null) {
			adapter.listViewClickListener.ListViewtClick(3, album);
		}
	}
}
