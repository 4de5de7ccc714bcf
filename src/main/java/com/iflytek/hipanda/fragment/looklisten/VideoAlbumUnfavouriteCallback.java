/*
 * Handles the server reply to unfavouriting one album item through closure.fragment. A failure
 * only shows a tip. A success shows a tip, clears the item's collected flag, writes false to the
 * music and download-task favourite columns and refreshes the list. Unlike favouriting, it leaves
 * the notify flag and integral alone.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class VideoAlbumUnfavouriteCallback extends Listener {

	final VideoAlbumDetailItemClickListener closure;
	private final BestAlbumItemDTO dto;

	VideoAlbumUnfavouriteCallback(VideoAlbumDetailItemClickListener closure, BestAlbumItemDTO dto) {
		this.closure = closure;
		this.dto = dto;
	}

	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(closure.fragment.getActivity(), (new StringBuilder("取消收藏 ")).append(dto.getName()).append(" 失败").toString());
	}

	public void onSuccess(Object obj) {
		TipMsgHelper.ShowMsg(closure.fragment.getActivity(), (new StringBuilder("取消收藏 ")).append(dto.getName()).append(" 成功").toString());
		dto.setIsCollect(false);
		// If the music table write throws, the download-task write is skipped, but the list is
		// still refreshed.
		try {
			closure.fragment.musicDao.updateFavourite(false, dto.getGuid());
			closure.fragment.downloadTaskDao.updateFavourite(false, dto.getGuid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		closure.fragment.adapter.notifyDataSetChanged();
	}
}
