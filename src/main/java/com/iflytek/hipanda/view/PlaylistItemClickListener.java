/*
 * Makes the clicked row the only selected song in PandaApplication.SystemPlayList and redraws the
 * list. It then broadcasts the chosen Music as a serializable extra, using
 * com.iflytek.MusicPlayURI as both the action and the extra key.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.Music;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    PlayMusicControlWindow window;

    PlaylistItemClickListener( PlayMusicControlWindow window ) {
        this.window = window;
    }

    @Override
    public void onItemClick( AdapterView<?> arg0, View view, int arg2, long arg3 ) {
        // The row position indexes SystemPlayList directly, so the adapter must show that list in
        // the same order. For example, row 2 selects SystemPlayList.get(2).
        Music value = PandaApplication.SystemPlayList.get( arg2 );
        // 先清除列表中所有歌曲的选中状态，再选中当前点击的歌曲
        for ( Music item : PandaApplication.SystemPlayList ) {
            item.setIsSelect( false );
        }
        value.setIsSelect( true );
        window.playListAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction( "com.iflytek.MusicPlayURI" );
        Bundle mBundle = new Bundle();
        mBundle.putSerializable( "com.iflytek.MusicPlayURI", value );
        intent.putExtras( mBundle );
        window.sendBroadcast( intent );
    }
}
