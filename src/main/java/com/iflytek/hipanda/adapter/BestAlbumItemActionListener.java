/*
 * Handles an album item's play button: when the adapter has a listViewClickListener, it passes
 * code 4 and the item captured when the row was built; otherwise the click does nothing.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumItemActionListener implements View.OnClickListener {
  private final BestAlbumItemDTO albumItem;
  final BestAlbumItemAdapter adapter;

  BestAlbumItemActionListener(BestAlbumItemAdapter adapter2, BestAlbumItemDTO albumItem) {
    this.adapter = adapter2;
    this.albumItem = albumItem;
  }

  public void onClick(View v) {
    if (this.adapter.listViewClickListener != null)
      this.adapter.listViewClickListener.ListViewtClick(4, this.albumItem);
  }
}
