/*
 * Click handler for a music row's status area. It toggles the row's action bar flag in the
 * adapter's shared musics list.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

/**
 * 点击列表项的状态区域，展开/收起该项的操作栏（同一时间只展开一项）
 */
class MusicStatusClickListener implements View.OnClickListener {
	final MusicAdapter adapter;
	private final Music music;

	MusicStatusClickListener(MusicAdapter adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	@Override
	public void onClick(View view) {
		// Opening first clears the flag on every item, so at most one item stays open. Closing
		// changes only this item.
		if (!music.getIsOpenAction()) {
			for (int i = 0; i < adapter.musics.size(); i++) {
				adapter.musics.get(i).setIsOpenAction(false);
			}
			music.setIsOpenAction(true);
		} else {
			music.setIsOpenAction(false);
		}
		// Redraws the list so every row reflects the new flags.
		adapter.notifyDataSetChanged();
	}
}
