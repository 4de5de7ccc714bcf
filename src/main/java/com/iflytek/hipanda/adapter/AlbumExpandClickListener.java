/*
 * Opens or closes the action panel of one album row, so that at most one row is open after an
 * opening click. Opening clears the flag on every album first, while closing clears only this
 * album's flag. The adapter then redraws.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.Iterator;

class AlbumExpandClickListener implements View.OnClickListener {
	final AlbumItemAdapter adapter;
	private final BestAlbumItemDTO album;

	AlbumExpandClickListener(AlbumItemAdapter adapter, BestAlbumItemDTO album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		if (!album.getIsOpenAction()) {
			Iterator iterator = adapter.albums.iterator();
			// Example: if row A is open and B is clicked, this loop clears A's flag and the line
			// below sets B's, so the redraw collapses A and expands B.
			do {
				if (!iterator.hasNext())
					break;
				BestAlbumItemDTO item = (BestAlbumItemDTO) iterator.next();
				item.setIsOpenAction(false);
			} while (true);
			album.setIsOpenAction(true);
		} else {
			album.setIsOpenAction(false);
		}
		adapter.notifyDataSetChanged();
	}
}
