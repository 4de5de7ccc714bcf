/*
 * Completes a favourite-all request for the album shown in BestAlbumDetailFragment. On success it
 * marks each item not yet collected as a favourite in the music and download-task stores and in
 * memory, sets the favourites notification flag, refreshes the list, uploads an integral record
 * and shows a success tip. On error it only shows a failure tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class CollectAllCallback extends Listener {
	final BestAlbumDetailFragment fragment;

	CollectAllCallback(BestAlbumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		for (BestAlbumItemDTO dto : fragment.bestAlbumItemDTOList) {
			if (!dto.getIsCollect()) {
				try {
					// A failed database update is printed and skipped, and the in-memory flag
					// below is still set.
					fragment.musicDao.updateFavourite(true, dto.getGuid());
					fragment.downloadTaskDao.updateFavourite(true, dto.getGuid());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				dto.setIsCollect(true);
			}
		}
		try {
			// Sets the favourites notification flag and saves it through appNotifyDao.
			fragment.appNotify.setNotifyMyFavourite(true);
			fragment.appNotifyDao.update(fragment.appNotify);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		fragment.adapter.notifyDataSetChanged();
		// Reports code 2009 with value 0L through IntegralHelper after the local updates.
		IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
		TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏成功");
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏失败");
	}
}
