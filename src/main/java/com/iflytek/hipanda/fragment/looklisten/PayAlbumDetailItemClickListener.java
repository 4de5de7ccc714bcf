/*
 * Dispatches row actions from the album item adapter by action code: 2 toggles a favourite on the
 * server, 4 queues a download and 5 shares the item. Code 6 passes the tapped row to
 * processItemClick, and 7 opens the buy page. Favourite replies go to FavouriteAddListener or
 * FavouriteCancelListener, which update the fragment held here. Any other code is ignored.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;

import java.util.HashMap;
import java.util.Map;

/**
 * 子项监听
 */
class PayAlbumDetailItemClickListener implements ItemClickListener2 {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailItemClickListener(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void ListViewtClick(int actionType, final Object bean) {

		// Every action expects the bean to be a BestAlbumItemDTO, so the cast is done before the
		// switch.
		final BestAlbumItemDTO dto = (BestAlbumItemDTO) bean;
		switch (actionType) {
			case 2: {// 收藏
				// When the user is not logged in, no request is sent.
				if (CommonUtil.isLogin(fragment.getActivity())) {
					Music music = dto.toMusic();
					// The current state comes from the item's Music form: a favourited item sends
					// iscollect false and any other sends true, so each tap flips the state.
					if (music.getIsFavourite()) {// 已经收藏
						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", APPSettingHelper.User.getUid());
						params.put("guid", music.getId());
						params.put("iscollect", "false");
						XBAPIHelper.postFavourite(params, new FavouriteCancelListener(this, dto), fragment.getActivity());
					} else {
						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", APPSettingHelper.User.getUid());
						params.put("guid", music.getId());
						params.put("iscollect", "true");
						XBAPIHelper.postFavourite(params, new FavouriteAddListener(this, dto), fragment.getActivity());
					}
				}
				break;
			}
			case 4: {// 下载
				// An existing MP3 for the guid ends the action before the Wi-Fi check and any
				// database write.
				if (FileHelper.isMP3FileExit(dto.getGuid())) {
					TipMsgHelper.ShowMsg(fragment.getActivity(), dto.getName() + "已经下载过了哦");
				} else if (CommonUtil.checkWifiDownload(fragment.getActivity())) {
					DownloadTask task = dto.toDownloadTask();
					DownloadTaskDao downloadTaskDao = new DownloadTaskDao(fragment.getActivity());
					try {
						// The task is saved before the broadcast, so a failed save sends no
						// download message.
						downloadTaskDao.saveTask(task);
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + dto.getName() + " 成功");
						Intent intent = new Intent();
						intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
						Bundle bundle = new Bundle();
						// The broadcast carries the task under a key equal to the action string.
						bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
						intent.putExtras(bundle);
						fragment.getActivity().sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("BestAlbumDetailFragment", "Error: ", e);
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + dto.getName() + " 失败");
					}
				}
				break;
			}
			case 5: {// 分享
				// Items without a share URL are skipped without a message.
				if (!TextUtils.isEmpty(dto.getShareUrl())) {
					Log.i(dto.getName(), dto.getShareUrl());
					String name = (String) fragment.getActivity().getIntent().getSerializableExtra("albumName");
					ShareHelper.ShareInfo info = new ShareHelper.ShareInfo(dto.getName(), "《" + name + "》", dto.getShareUrl());
					// The share image is the local cache path of the item's picture.
					info.setImagePath(fragment.loader.getCachePath(dto.getPicImgUrl()));
					ShareHelper.share(fragment.getActivity(), info);
				}
				break;
			}
			case 6:// 子项点击
				int exchangeIndex = -1;
				// The index is found with indexOf, which compares with the DTO's equals; an item
				// not in the list, or a null list, is ignored.
				if (fragment.bestAlbumItemDTOList != null && (exchangeIndex = fragment.bestAlbumItemDTOList.indexOf(dto)) > -1) {
					fragment.processItemClick(exchangeIndex);
				}
				break;
			case 7:// 购买
				// Opens the same buy page that the data callback opens for request code 100.
				fragment.gotoBuyPage();
				break;
		}
	}
}
