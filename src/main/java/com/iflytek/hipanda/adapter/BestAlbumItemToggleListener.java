/*
 * Opens or closes one album item's action panel, keeping at most one item open in the adapter's
 * list, then asks the list to redraw so getView shows the new state.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.Iterator;

class BestAlbumItemToggleListener implements View.OnClickListener {
  private final BestAlbumItemDTO albumItem;
  final BestAlbumItemAdapter adapter;

  BestAlbumItemToggleListener(BestAlbumItemAdapter adapter2, BestAlbumItemDTO albumItem) {
    this.adapter = adapter2;
    this.albumItem = albumItem;
  }

  public void onClick(View v) {
    // Opening first clears the flag on every item, this one included, then sets it here; closing
    // touches only this item.
    if (!this.albumItem.getIsOpenAction()) {
      Iterator iterator = this.adapter.items.iterator();
      while (iterator.hasNext()) {
        BestAlbumItemDTO bestAlbumItemDTO = (BestAlbumItemDTO)iterator.next();
        bestAlbumItemDTO.setIsOpenAction(false);
      }
      this.albumItem.setIsOpenAction(true);
    }
    else {
      this.albumItem.setIsOpenAction(false);
    }
    this.adapter.notifyDataSetChanged();
  }
}
