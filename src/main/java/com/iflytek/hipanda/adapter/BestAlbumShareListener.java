/*
 * Handles an album row's share button: when the adapter has a listViewClickListener, it passes
 * code 3 and the album captured when the row was built; otherwise nothing happens.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumDTO;

class BestAlbumShareListener implements View.OnClickListener {
  private final BestAlbumDTO album;
  final BestAlbumAdapter2 adapter;

  BestAlbumShareListener(BestAlbumAdapter2 bestAlbumAdapter2, BestAlbumDTO album) {
    this.adapter = bestAlbumAdapter2;
    this.album = album;
  }

  public void onClick(View v) {
    if (this.adapter.listViewClickListener != null)
      this.adapter.listViewClickListener.ListViewtClick(3, this.album);
  }
}
