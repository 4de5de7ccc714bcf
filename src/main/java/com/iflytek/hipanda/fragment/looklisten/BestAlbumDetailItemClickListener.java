/*
 * Dispatches action clicks from rows of the album detail list in BestAlbumDetailFragment, where
 * type selects the action and obj is the row's BestAlbumItemDTO. Type 5 shares the track, type 4
 * queues a download and broadcasts it, and type 2 toggles its favourite state on the server; any
 * other type is ignored. Favourite results come back through FavouriteCallback and
 * UnfavouriteCallback, which reach the fragment through this listener's fragment field.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;

import java.util.HashMap;
import java.util.Map;

class BestAlbumDetailItemClickListener implements ItemClickListener2 {
	final BestAlbumDetailFragment fragment;

	BestAlbumDetailItemClickListener(BestAlbumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void ListViewtClick(int type, Object obj) {
		// The cast expects every caller to pass a BestAlbumItemDTO; any other object throws
		// ClassCastException.
		BestAlbumItemDTO bestAlbumItemDTO = (BestAlbumItemDTO) obj;
		switch (type) {
		case 5:
			// Sharing is skipped silently when the item has no share URL.
			if (!TextUtils.isEmpty(bestAlbumItemDTO.getShareUrl())) {
                Log.i(bestAlbumItemDTO.getName(), bestAlbumItemDTO.getShareUrl());
                // The album name comes from the hosting activity's intent extra and is wrapped in
                // 《》 for the share text.
                String albumName = (String) fragment.getActivity().getIntent().getSerializableExtra("albumName");
				ShareInfo shareInfo = new ShareInfo(bestAlbumItemDTO.getName(), "《"
						+ albumName + "》", bestAlbumItemDTO
						.getShareUrl());
				// Takes the image loader's cache path for the cover picture so the share can
				// attach the already loaded image.
				shareInfo.setImagePath(fragment.loader.getCachePath(bestAlbumItemDTO.getPicImgUrl()));
				ShareHelper.share(fragment.getActivity(), shareInfo);
			}
			break;

		case 4:
			// An item that already exists only gets a tip; nothing is queued.
			if (fragment.isExist(bestAlbumItemDTO)) {
				TipMsgHelper.ShowMsg(fragment.getActivity(), bestAlbumItemDTO.getName() + "已经下载过了哦");
			} else {
				// When the Wi-Fi download check fails, nothing is queued and no message is shown
				// here.
				if (CommonUtil.checkWifiDownload(fragment.getActivity())) {
					DownloadTask downloadTask = bestAlbumItemDTO.toDownloadTask();
					DownloadTaskDao downloadTaskDao = new DownloadTaskDao(fragment.getActivity());
					try {
						// The task is saved before the broadcast goes out; if add throws, no
						// broadcast is sent and a failure tip is shown instead.
						downloadTaskDao.add(downloadTask);
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + bestAlbumItemDTO.getName() + " 成功");
						Intent intent2 = new Intent();
						intent2.setAction("com.iflytek.MESSAGE_DownloadMusic");
						Bundle bundle2 = new Bundle();
						// The extra key is the same string as the action, and the receiving side
						// must read the task under that key.
						bundle2.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);
						intent2.putExtras(bundle2);
						fragment.getActivity().sendBroadcast(intent2);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("BestAlbumDetailFragment", "Error: ", e);
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + bestAlbumItemDTO.getName() + " 失败");
					}
				}
			}
			break;

		case 2:
			// When the user is not logged in, the click does nothing.
			if (CommonUtil.isLogin(fragment.getActivity())) {
				Music music = bestAlbumItemDTO.toMusic();
				// The favourite flag of the Music converted from the item chooses the request:
				// iscollect false removes the favourite and true adds it, sent with the current
				// user's uid and the music id as guid.
				if (music.getIsFavourite()) {// 取消收藏
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "false");
					XBAPIHelper.postFavourite(params, new UnfavouriteCallback(this, bestAlbumItemDTO), fragment.getActivity());
				} else {// 收藏
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "true");
					XBAPIHelper.postFavourite(params, new FavouriteCallback(this, bestAlbumItemDTO), fragment.getActivity());
				}
			}
			break;

		default:
			break;
		}
	}
	
}
