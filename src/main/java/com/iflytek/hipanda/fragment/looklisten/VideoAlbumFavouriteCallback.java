/*
 * Handles the server reply to favouriting one album item, reaching the fragment through
 * closure.fragment. A failure only shows a tip. A success shows a tip, marks the item collected,
 * writes the favourite flag to the music and download-task tables, sets and saves the favourite
 * notify flag, refreshes the list and uploads an integral record.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class VideoAlbumFavouriteCallback extends Listener {

	final VideoAlbumDetailItemClickListener closure;
	private final BestAlbumItemDTO dto;

	VideoAlbumFavouriteCallback(VideoAlbumDetailItemClickListener closure, BestAlbumItemDTO dto) {
		this.closure = closure;
		this.dto = dto;
	}

	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(closure.fragment.getActivity(), (new StringBuilder("收藏 ")).append(dto.getName()).append(" 失败").toString());
	}

	public void onSuccess(Object obj) {
		TipMsgHelper.ShowMsg(closure.fragment.getActivity(), (new StringBuilder("收藏 ")).append(dto.getName()).append(" 成功").toString());
		dto.setIsCollect(true);
		// An SQLException skips the remaining writes, but the list is still refreshed and the
		// integral still uploaded.
		try {
			closure.fragment.musicDao.updateFavourite(true, dto.getGuid());
			closure.fragment.downloadTaskDao.updateFavourite(true, dto.getGuid());
			closure.fragment.appNotify.setNotifyMyFavourite(true);
			closure.fragment.appNotifyDao.saveAppNotify(closure.fragment.appNotify);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		closure.fragment.adapter.notifyDataSetChanged();
		IntegralHelper.getInstance(closure.fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
	}
}
