/*
 * Plays the tapped entry of PandaApplication.SystemPlayList. It moves the single selection mark to
 * that entry, refreshes the list adapter and broadcasts the chosen Music under the mix-play action
 * for a receiver to start playback.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.Music;

class MixPlayItemClickListener implements AdapterView.OnItemClickListener {

	final PlayMusicControlWindow owner;

	MixPlayItemClickListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as an index, so the adapter must present SystemPlayList in
		// the same order; a mismatch selects the wrong song or throws IndexOutOfBoundsException.
		Music currentMusic = PandaApplication.SystemPlayList.get(position);
		// Every flag is cleared before one is set, so exactly one entry ends up selected whatever
		// was marked before.
		for (Music music : PandaApplication.SystemPlayList) {
			music.setIsSelect(false);
		}
		currentMusic.setIsSelect(true);
		owner.playListAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_PLAYWithMix");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithMix", currentMusic);
		intent.putExtras(bundle);
		owner.sendBroadcast(intent);
	}

}
