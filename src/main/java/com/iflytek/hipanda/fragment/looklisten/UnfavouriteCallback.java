/*
 * Completes a single-track unfavourite request from BestAlbumDetailItemClickListener. On success
 * it clears the item's collected flag and refreshes the detail list; on error it shows a failure
 * tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class UnfavouriteCallback extends Listener {
	final BestAlbumDetailItemClickListener listener;
	final BestAlbumItemDTO dto;

	UnfavouriteCallback(BestAlbumDetailItemClickListener listener, BestAlbumItemDTO dto) {
		this.listener = listener;
		this.dto = dto;
	}

	@Override
	public void onSuccess(Object response) {
		dto.setIsCollect(false);
		listener.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(listener.fragment.getActivity(), "取消收藏失败");
	}
}
