/*
 * Passes a click to the MusicAdapter's listener with action code 1 and this row's Music; nothing
 * happens when no listener is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

class MusicDetailClickListener implements View.OnClickListener {
    final MusicAdapter adapter;
    private final Music music;

    MusicDetailClickListener(MusicAdapter adapter, Music music) {
        this.adapter=adapter;
        this.music=music;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null){
            adapter.listener.ListViewtClick(1,music);
        }
    }
}
