/*
 * Parses the album detail response and fills PayAlbumDetailFragment with it: the item list, album
 * info, exchange and score flags, header views and song count. It also builds a new
 * AlbumItemAdapter wired to the fragment's click worker. Once the list is ready, the request code
 * what picks a follow-up. Code 100 with no exchange opens the buy page, while any other code may
 * auto-play the first item or the item whose guid came in the activity's intent. Any exception
 * during this is caught; the loading dialog is then dismissed and an error tip is shown.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.adapter.AlbumItemAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

/**
 * 加载子项listener
 */
class PayAlbumDetailDataCallback extends Listener<String> {

	final PayAlbumDetailFragment fragment;
	/**
	 * Request code; only the value 100 is tested, and it blocks direct play and guid play.
	 */
	private final int what;

	PayAlbumDetailDataCallback(final PayAlbumDetailFragment f, final int what) {

		this.fragment = f;
		this.what = what;
	}

	@Override
	public void onSuccess(String str) {

		try {

			LogUtils.logi("payalbumdetail", str);
			AlbumAndItemsDTO info = JSON.parseObject(str, AlbumAndItemsDTO.class);
			fragment.bestAlbumItemDTOList = info.getItems();
			fragment.currentWindowData = info.getInfo();
			// Both flags are set before updateMenu and the adapter read them.
			fragment.isExchanged = fragment.currentWindowData.getUserIsExchange();
			fragment.isNeedScore = fragment.currentWindowData.getIsNeedScore();
			fragment.updateMenu();
			if (fragment.isNeedScore) {
				fragment.buyDescContainer.setVisibility(View.VISIBLE);
			}
			fragment.setViewInfo(fragment.currentWindowData);
			if (fragment.albumDescriptionFragment != null) {
				fragment.albumDescriptionFragment.setAlbumDto(fragment.currentWindowData);
			}
			// With a null item list the song count is not shown, but an adapter is still built
			// over that null list.
			if (fragment.bestAlbumItemDTOList != null) {
				// The position returned by formatBestAlbumItemDTOs for the current music is passed
				// to CommonUtil.selected for the song list.
				int playpos = CommonUtil
						.formatBestAlbumItemDTOs(fragment.bestAlbumItemDTOList, PandaApplication.CurrentMusic, "BestAlbumDetailFragment");
				CommonUtil.selected(fragment.listviewSong, playpos);
				StringBuilder sb = new StringBuilder();
				sb.append(" 共").append(fragment.bestAlbumItemDTOList.size()).append("个");
				fragment.more_total.setText(sb.toString());
			}
			fragment.adapter = new AlbumItemAdapter(fragment.getActivity(), fragment.bestAlbumItemDTOList, fragment.listviewSong);
			fragment.adapter.setTrialFlags(fragment.isNeedScore, fragment.isExchanged);
			fragment.listviewSong.setAdapter(fragment.adapter);
			fragment.adapter.setItemClickListener(fragment.clickWorker);
			fragment.loadingDialog.dismiss();
			// With code 100 and no exchange, the buy page opens right after loading.
			if (!fragment.isExchanged && this.what == 100) {
				fragment.gotoBuyPage();
			}
			// Direct play starts at index 0, and only for codes other than 100.
			if (fragment.isDirectPlay && this.what != 100) {
				fragment.toPlay(0);
			}
			String guid = fragment.getActivity().getIntent().getStringExtra("guid");
			if (!TextUtils.isEmpty(guid) && this.what != 100) {
				if (info != null && fragment.titleView != null) {
					// 显示专辑名称
					fragment.titleView.setText(info.getInfo().getName());
				}
				if (fragment.bestAlbumItemDTOList != null) {
					int i = 0;
					// Scans for the first guid match. For a match at index i > 0 the list selects
					// row i - 1, so a match at 5 selects row 4. Item i then plays and the loop
					// stops.
					for (BestAlbumItemDTO dto : fragment.bestAlbumItemDTOList) {
						if (dto.getGuid().equals(guid)) {
							if (i > 0) {
								fragment.listviewSong.setSelection(i - 1);
							}
							fragment.toPlay(i);
							break;
						}
						i++;
					}
				}
			}
		} catch (Exception e) {
			// The dialog must also close when parsing or UI setup fails partway, or it would stay
			// on screen.
			fragment.loadingDialog.dismiss();
			e.printStackTrace();
			TipMsgHelper.ShowMsg(fragment.getActivity(), "加载专辑 出了点小问题");
		}
	}

	@Override
	public void onError(NetroidError error) {

		// A network error leaves all fragment data untouched.
		fragment.loadingDialog.dismiss();
		TipMsgHelper.ShowMsg(fragment.getActivity(), "当前无网络哦!!!");
	}
}
