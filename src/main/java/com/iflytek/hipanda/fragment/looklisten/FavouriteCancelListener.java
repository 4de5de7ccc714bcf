/*
 * Handles the reply to removing a favourite and mirrors the add handler. On success it clears the
 * item's collect flag, updates the music and download-task tables and redraws the list; on failure
 * it shows a tip. Unlike the add path, it neither touches the app notify record nor uploads
 * integral.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class FavouriteCancelListener extends Listener {

	FavouriteCancelListener(PayAlbumDetailItemClickListener listener, BestAlbumItemDTO dto) {

		this.listener = listener;
		this.dto = dto;
	}

	@Override
	public void onSuccess(Object response) {

		TipMsgHelper.ShowMsg(this.listener.fragment.getActivity(), "取消收藏 " + dto.getName() + " 成功");
		dto.setIsCollect(false);
		try {
			// If this update throws, the download-task table is left unchanged while the in-memory
			// flag is already false.
			this.listener.fragment.musicDao.updateFavourite(false, dto.getGuid());
			this.listener.fragment.downloadTaskDao.updateFavourite(false, dto.getGuid());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		this.listener.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(NetroidError error) {

		TipMsgHelper.ShowMsg(this.listener.fragment.getActivity(), "取消收藏 " + dto.getName() + " 失败");

	}

	final PayAlbumDetailItemClickListener listener;
	private final BestAlbumItemDTO dto;
}
