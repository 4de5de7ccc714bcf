/*
 * Forwards a click on a music row's play area to the MusicListAdapter2 listener as action code 1
 * with that music, when a listener is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

class MusicPlayClickListener2 implements View.OnClickListener {
	final MusicListAdapter2 adapter;
	private final Music music;

	MusicPlayClickListener2(MusicListAdapter2 adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	@Override
	public void onClick(View view) {
		// 模拟单击
		if (adapter.listener != null) {
			adapter.listener.ListViewtClick(1, music);
		}
	}
}
