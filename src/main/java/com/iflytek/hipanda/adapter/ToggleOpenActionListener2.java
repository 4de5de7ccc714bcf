/*
 * Toggles the action area of one album item so at most one item has it open: opening first clears
 * the flag on every album, closing clears only this item, and either way the adapter is told to
 * redraw.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class ToggleOpenActionListener2 implements View.OnClickListener {
	final  BestAlbumAdapter3 adapter;
	private final BestAlbumItemDTO item;
	private final int position;

	public ToggleOpenActionListener2(BestAlbumAdapter3 bestAlbumAdapter, BestAlbumItemDTO item,
			int position) {
		
		adapter = bestAlbumAdapter;
		this.item = item;
		this.position = position;
	}
	
	/**
	 * 打开动作(每次只能有一个按钮打开)
	 */
	public void onClick(View v) {

		if (!item.getIsOpenAction()) {
			/* 关闭已经打开的动作 */
			for (int index = 0; index < adapter.albums.size(); index++) {
				adapter.albums.get(index).setIsOpenAction(false);
			}
			/* 打开当前动作 */
			item.setIsOpenAction(true);
		} else {
			item.setIsOpenAction(false);
		}
		adapter.notifyDataSetChanged();
	}

}
