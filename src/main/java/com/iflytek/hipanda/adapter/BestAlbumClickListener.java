/*
 * Handles an album row's detail button: when the adapter has a listViewClickListener, it passes
 * code 2 and the album captured when the row was built; otherwise the click is ignored.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumDTO;

class BestAlbumClickListener implements View.OnClickListener {
  private final BestAlbumDTO album;
  final BestAlbumAdapter2 adapter;

  BestAlbumClickListener(BestAlbumAdapter2 bestAlbumAdapter2, BestAlbumDTO album) {
    this.adapter = bestAlbumAdapter2;
    this.album = album;
  }

  public void onClick(View v) {
    if (this.adapter.listViewClickListener != null)
      this.adapter.listViewClickListener.ListViewtClick(2, this.album);
  }
}
