/*
 * Passes a play click to the MusicAdapter's listener as action code 2 with this row's Music; a
 * null listener makes the click do nothing.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

class MusicPlayClickListener implements View.OnClickListener {
    final MusicAdapter adapter;
    private final Music music;

    MusicPlayClickListener(MusicAdapter adapter, Music music) {
        this.adapter=adapter;
        this.music=music;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.ListViewtClick(2,music);
        }
    }
}
