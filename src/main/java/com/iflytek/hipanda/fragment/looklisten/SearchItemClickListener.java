/*
 * Acts on a button inside a search result row, chosen by the which code: 2 toggles the song's
 * favourite state for a logged-in user, 3 opens its album page in MusicBarWindow, and 4 queues a
 * download. Each case works on the Music built from the row's BestAlbumItemDTO. Favourite requests
 * go through XBAPIHelper with callbacks that receive this listener, the item and the music.
 * Downloads are saved through DownloadTaskDao and announced by broadcast. Other codes do nothing.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.view.MusicBarWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索Fragment的按钮事件处理
 *
 */
class SearchItemClickListener implements ItemClickListener2
{
	final SearchFragment fragment;

	SearchItemClickListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void ListViewtClick(final int which, Object object)
	{
		final BestAlbumItemDTO item = (BestAlbumItemDTO) object;
		 // Built once here and used by each case, including the favourite callbacks.
		 final Music music = item.toMusic();
		
		switch (which)
		{
		case 2:	//喜欢
			//判断用户是否登录了
			if(CommonUtil.isLogin(fragment.getActivity()))
			{
				// When the user is not logged in, nothing happens. The iscollect value sent is the
				// opposite of the item's current state, so an item that is already collected is
				// posted with false.
				if (item.getIsCollect())
				{
					//取消收藏
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "false");
					

					XBAPIHelper.postFavourite(params, new SearchUnfavouriteCallback(this, item, music), fragment.getActivity());
				}
				else
				{
					//加入收藏
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "true");


					XBAPIHelper.postFavourite(params, new SearchFavouriteCallback(this, item, music), fragment.getActivity());
				}
			}
			break;
		case 3://专辑
			// Stays 0 when the parent id is missing or is not a number, because the parse
			// exception is swallowed.
			int parentId = 0;
			//判断父ID是否正常
			try {
				parentId = Integer.parseInt(music.getPId());
			} catch (Exception e) {
			}
			
			BestAlbumDTO bestAlbum = new BestAlbumDTO();
			bestAlbum.setId(parentId);
			bestAlbum.setName(music.getCategoryName());		
			bestAlbum.setPic(item.getBannerImgUrl());
			
			// The window shows its BestAlbumDetail child, titled with the category name, and
			// receives the built album as serialized data.
			Intent intent = new Intent(fragment.getActivity(), MusicBarWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
			intent.putExtra("CHILD_WINDOW_FROM", "BestAlbumFragment");
			intent.putExtra("CHILD_WINDOW_TITLE", bestAlbum.getName());
			Bundle data = new Bundle();
			data.putSerializable("CHILD_WINDOW_DATA", bestAlbum);
			intent.putExtras(data);
			fragment.getActivity().startActivity(intent);
			break;
		case 4://下载
			// An existing MP3 or MP4 file for the song id means no new task is created.
			if (FileHelper.isMP3FileExit(music.getId()) || FileHelper.isMP4FileExit(music.getId()))
			{
				TipMsgHelper.ShowMsg(fragment.getActivity(), music.getName() + "已经下载过了哦");
			}
			else
			{
                // When checkWifiDownload returns false, no task is saved and no integral is
                // uploaded.
                if (CommonUtil.checkWifiDownload(fragment.getActivity())){
					//加入下载任务
					DownloadTask downloadTask = music.toDownloadTask();
					DownloadTaskDao taskDao = new DownloadTaskDao(fragment.getActivity());

					try
					{
						// The tip and the broadcast follow only a successful save; a save
						// exception shows the failure tip instead.
						taskDao.saveTask(downloadTask);
						//输出提示信息
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + music.getName() + " 成功");
						
						//广播方式通知下载任务开始
						Intent intentDown = new Intent();
						intentDown.setAction("com.iflytek.MESSAGE_DownloadMusic");
						Bundle bundle = new Bundle();
						bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);					
						intentDown.putExtras(bundle);
						fragment.getActivity().sendBroadcast(intentDown);	
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
						TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + music.getName() + " 失败");
					} 
					// Runs whether the save succeeded or failed.
					IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
                }
			}
			break;
		default:
			break;
		}
		
	}
}
