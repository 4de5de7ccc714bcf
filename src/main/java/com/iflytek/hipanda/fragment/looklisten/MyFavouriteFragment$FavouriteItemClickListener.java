package com.iflytek.hipanda.fragment.looklisten;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

 class  MyFavouriteFragment$FavouriteItemClickListener implements
		AdapterView.OnItemClickListener {

	  MyFavouriteFragment$FavouriteItemClickListener(	final MyFavouriteFragment fragment) {
		this.fragment = fragment;
	}

	 final MyFavouriteFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> arg0, final View convertView,
			int position, long arg3) {
		List<BestAlbumItemDTO> list = this.fragment.adapter.getItems();
		if (list == null || list.size() < 1) {
			return;
		}
		BestAlbumItemDTO clickedItem = list.get(position);
		boolean isOpenAction = false;
		int i = 0;
		int index = -1;
		for (BestAlbumItemDTO dto : list) {
			if (dto.getIsOpenAction()) {
				isOpenAction = true;
			}
			if (dto.getIsselect()) {
				index = i;
			}
			i++;
			dto.setIsselect(false);
			dto.setIsOpenAction(false);
		}

		// A click while an item's actions are open only closes them and restores the selection
		if (isOpenAction) {
			if (index != -1) {
				list.get(index).setIsselect(true);
			}
			this.fragment.adapter.notifyDataSetChanged();
			return;
		} 
		clickedItem.setIsselect(true);
		this.fragment.adapter.notifyDataSetChanged();
		if (clickedItem.isVideo()) {
			fragment.playVideos(position);
		} else {
			fragment.playAudios(clickedItem);
		}
	}


}
