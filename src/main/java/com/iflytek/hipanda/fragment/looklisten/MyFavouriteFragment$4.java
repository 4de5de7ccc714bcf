/*
 * Handles the reply to the favourites list request: on success it closes the loading dialog,
 * parses the JSON body into the fragment's album item list and rebuilds the list view around it;
 * on error it closes the dialog and shows a tip. All state it reads and writes lives on the
 * enclosing fragment.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.adapter.BestAlbumItemAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;

 class  MyFavouriteFragment$4 extends Listener<String> {

	 MyFavouriteFragment$4(
			final MyFavouriteFragment fragment) {
		this.fragment = fragment;
	}

	 final MyFavouriteFragment fragment;

	@Override
	public void onSuccess(String response) {
		fragment.loadingDialog.dismiss();
		fragment.bestAlbumItemDTOList = JSON.parseObject(response,
				new  MyFavouriteFragment$4$1(this));
		// A null parse result leaves the old adapter and list view as they were.
		if (fragment.bestAlbumItemDTOList != null) {
			// The index of the item matching the currently playing music is worked out here and
			// used to select that row.
			int curIndex = CommonUtil.formatBestAlbumItemDTOs(
					fragment.bestAlbumItemDTOList, PandaApplication.CurrentMusic,"MyFavouriteFragment");
			CommonUtil.selected(fragment.listview, curIndex);
			fragment.adapter = new BestAlbumItemAdapter(fragment.getActivity(),
					fragment.bestAlbumItemDTOList, 0);
			fragment.listview.setAdapter(fragment.adapter);
			// The click worker is attached to each new adapter, since a fresh one is built on
			// every success.
			fragment.adapter.setClickWorker(fragment.clickWorker);
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		 TipMsgHelper.ShowMsg(this.fragment.getActivity(), "当前无网络哦!!!");
	}

}
