/*
 * Handles a successful favourite-all request. Every item not yet collected is marked as collected
 * in memory and in the music and download-task tables. The handler then flags favourites in the
 * notify record, redraws the list, shows a success dialog and reports an integral event. On error
 * it only shows a failure tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.ToastDialog;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

/**
 * 全部收藏
 */
class PayAlbumDetailFragmentClosure8 extends Listener {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailFragmentClosure8(PayAlbumDetailFragment f) {

		this.fragment = f;

	}

	@Override
	public void onSuccess(Object result) {

		// Items already collected are skipped, so only new ones are written; a failed write for
		// one item is logged, its flag is still set, and the loop moves on.
		for (BestAlbumItemDTO dto : this.fragment.bestAlbumItemDTOList) {
			if (!dto.getIsCollect()) {
				try {
					this.fragment.musicDao.updateFavourite(true, dto.getGuid());
					this.fragment.downloadTaskDao.updateFavourite(true, dto.getGuid());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				dto.setIsCollect(true);
			}
		}
		try {
			// Saved once after the loop, not once per item.
			this.fragment.appNotify.setNotifyMyFavourite(true);
			this.fragment.appNotifyDao.save(this.fragment.appNotify);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		this.fragment.adapter.notifyDataSetChanged();
		new ToastDialog(this.fragment.getActivity(), "收藏成功").show();
		IntegralHelper.getInstance(this.fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
	}

	@Override
	public void onError(NetroidError error) {

		TipMsgHelper.ShowMsg(this.fragment.getActivity(), "收藏失败");

	}
}
