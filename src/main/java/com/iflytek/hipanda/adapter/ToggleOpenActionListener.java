/*
 * Toggles the action panel of one Music row. Opening a closed row first closes every row in the
 * adapter's list, so this row ends as the only open one. Clicking an open row just closes it. In
 * both cases the adapter is then told to redraw, so the rows pick up the new flags.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.Music;

import java.util.Iterator;

class ToggleOpenActionListener implements View.OnClickListener {
    final MusicAdapter adapter;
    private final Music music;

    ToggleOpenActionListener(MusicAdapter adapter, Music music) {
        this.adapter=adapter;

        this.music=music;
    }
    @Override
    public void onClick(View v) {
        //弹出/隐藏
        if(!music.getIsOpenAction()){
            Iterator<Music> itor=adapter.musics.iterator();
            while(itor.hasNext()){
                Music muss=itor.next();
                muss.setIsOpenAction(false);
            }
            music.setIsOpenAction(true);
        }else
        {
            music.setIsOpenAction(false);
        }
        adapter.notifyDataSetChanged();
    }
}
