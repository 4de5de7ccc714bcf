/*
 * Handles the server reply to a request to favourite one album item, sent from
 * PayAlbumDetailItemClickListener. On success it marks the item as collected and copies the flag
 * into the music and download-task tables. It also flags favourites in the saved app notify
 * record, redraws the list and reports an integral event. On failure it only shows a tip. All
 * state is reached through the click listener's fragment.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class FavouriteAddListener extends Listener {

	FavouriteAddListener(PayAlbumDetailItemClickListener listener, BestAlbumItemDTO dto) {

		this.listener = listener;
		this.dto = dto;
	}

	@Override
	public void onSuccess(Object response) {

		TipMsgHelper.ShowMsg(this.listener.fragment.getActivity(), "收藏 " + dto.getName() + " 成功");
		dto.setIsCollect(true);
		try {
			// A SQLException in any of these writes skips the remaining writes, but the in-memory
			// flag is already set and the list still refreshes.
			this.listener.fragment.musicDao.updateFavourite(true, dto.getGuid());
			this.listener.fragment.downloadTaskDao.updateFavourite(true, dto.getGuid());
			this.listener.fragment.appNotify.setNotifyMyFavourite(true);
			this.listener.fragment.appNotifyDao.save(this.listener.fragment.appNotify);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		this.listener.fragment.adapter.notifyDataSetChanged();
		IntegralHelper.getInstance(this.listener.fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
	}

	@Override
	public void onError(NetroidError error) {

		TipMsgHelper.ShowMsg(this.listener.fragment.getActivity(), "收藏 " + dto.getName() + " 失败");

	}

	/**
	 * Gives access to the fragment whose DAOs, adapter and notify record are updated.
	 */
	final PayAlbumDetailItemClickListener listener;
	private final BestAlbumItemDTO dto;
}
