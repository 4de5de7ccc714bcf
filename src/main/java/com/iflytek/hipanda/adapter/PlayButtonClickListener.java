/*
 * Reports a trial-button click with code 6 for rows at position 0 or 1, and code 7 from position 2
 * onward (for example, position 2 gives 7). Nothing happens without a listener.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class PlayButtonClickListener implements View.OnClickListener {
	final AlbumItemAdapter adapter;
	private final int position;
	private final BestAlbumItemDTO album;

	PlayButtonClickListener(AlbumItemAdapter adapter, int position, BestAlbumItemDTO album) {
		this.adapter = adapter;
		this.position = position;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			int which = 6; // 试听
			if (position > 1) {
				which = 7; // 兑换
			}
			adapter.listener.ListViewtClick(which, album);
		}
	}
}
