/*
 * Click handler for one best-album item: when the adapter has an itemListener, passes it the item
 * with type code 3; otherwise nothing happens.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumClickListener3 implements View.OnClickListener {
	final  BestAlbumAdapter3 adapter;
	
	BestAlbumClickListener3(BestAlbumAdapter3 bestAlbumAdapter, BestAlbumItemDTO item) {
		adapter = bestAlbumAdapter;
		this.item = item;
	}

	private final BestAlbumItemDTO item;

	public void onClick(View v) {

		if (adapter.itemListener != null) {

			adapter.itemListener.ListViewtClick(3, item);

		}
	}
}
