/*
 * Handles the reply to a favourites request made for a given page type: on success it parses the
 * JSON into the fragment's album list and, if that is not null, switches the fragment to that
 * page; on error it closes the dialog and shows a tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.common.TipMsgHelper;

 class  MyFavouriteFragment$5 extends Listener<String> {

	/**
	 * Page type fixed when the request was made and handed back to switchToPage.
	 */
	private final int type;

	 MyFavouriteFragment$5(
			final MyFavouriteFragment fragment, final int type) {
		this.fragment = fragment;
		this.type = type;
	}

	 final MyFavouriteFragment fragment;

	@Override
	public void onSuccess(String response) {
		fragment.loadingDialog.dismiss();
		fragment.bestAlbumItemDTOList = JSON.parseObject(response,
				new  MyFavouriteFragment$5$1(this));
		if (fragment.bestAlbumItemDTOList != null) {
			fragment.switchToPage(this.type);
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		TipMsgHelper.ShowMsg(fragment.getActivity(), "网络不给力，请检查您的网络连接！");
	}
}
