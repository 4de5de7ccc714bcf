/*
 * Forwards a tap on an album row's middle area to the adapter's item listener, with action code 2
 * and that row's album. Nothing happens while no listener is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class AlbumItemClickListener implements View.OnClickListener {
    private final BestAlbumItemDTO album;
    private final BestAlbumAdapter3 adapter;

    AlbumItemClickListener(BestAlbumAdapter3 adapter, BestAlbumItemDTO album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.ListViewtClick(2, album);
        }
    }
}
