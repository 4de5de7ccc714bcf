/*
 * Toggles one music row's action panel: opening first clears the open flag on every entry of
 * musicList, while closing clears only this one. notifyDataSetChanged then redraws, and getView
 * shows the panel from the flags.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

class MusicExpandClickListener implements View.OnClickListener {
	final MusicListAdapter2 adapter;
	private final Music music;

	MusicExpandClickListener(MusicListAdapter2 adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	@Override
	public void onClick(View view) {
		if (!music.getIsOpenAction()) {
			for (int i = 0; i < adapter.musicList.size(); i++) {
				adapter.musicList.get(i).setIsOpenAction(false);
			}
			music.setIsOpenAction(true);
		} else {
			music.setIsOpenAction(false);
		}
		adapter.notifyDataSetChanged();
	}
}
