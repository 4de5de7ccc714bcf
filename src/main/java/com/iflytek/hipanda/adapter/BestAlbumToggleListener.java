/*
 * Opens the clicked album's action strip and closes it on every other album in the adapter's list,
 * or just closes it if it was already open.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumToggleListener implements View.OnClickListener {
	final BestAlbumAdapter adapter;
	private final BestAlbumItemDTO album;

	BestAlbumToggleListener(BestAlbumAdapter bestAlbumAdapter,
							BestAlbumItemDTO album) {
		adapter = bestAlbumAdapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		if (!album.getIsOpenAction()) {
			for (int i = 0; i < adapter.albums.size(); i++) {
				(adapter.albums.get(i)).setIsOpenAction(false);
			}

			album.setIsOpenAction(true);

		} else {
			album.setIsOpenAction(false);

		}
		// Only flags change above, so this redraw is what makes getView show or hide each strip.
		adapter.notifyDataSetChanged();
	}
}
