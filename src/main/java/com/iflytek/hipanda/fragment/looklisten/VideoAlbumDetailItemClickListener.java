/*
 * Carries out the action buttons on rows of the video album detail list, using the code in
 * position as an action selector and item as the row's album entry. Code 2 toggles the favourite
 * state by posting to the server, with a callback that updates local state once the server
 * replies. Code 4 saves a download task and broadcasts it to whatever handles downloads. Code 5
 * shares the entry using its share URL, title and cached picture. Any other code does nothing.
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

class VideoAlbumDetailItemClickListener
  implements ItemClickListener2
{
  final VideoAlbumDetailFragment fragment;

  VideoAlbumDetailItemClickListener(VideoAlbumDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void ListViewtClick(int position, Object item)
  {
    BestAlbumItemDTO dto = (BestAlbumItemDTO)item;
    switch (position)
    {
    case 2:
      // When the user is not logged in, nothing is posted.
      if (!CommonUtil.isLogin(this.fragment.getActivity()))
        break;
      Music music = dto.toMusic();
      // The entry's current state picks the direction: a favourite sends iscollect "false" with
      // the unfavourite callback, otherwise "true" with the favourite callback.
      if (music.getIsFavourite())
      {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", APPSettingHelper.User.getUid());
        params.put("guid", music.getId());
        params.put("iscollect", "false");
        XBAPIHelper.postFavourite(params, new VideoAlbumUnfavouriteCallback(this, dto), this.fragment.getActivity());
        break;
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put("uid", APPSettingHelper.User.getUid());
      params.put("guid", music.getId());
      params.put("iscollect", "true");
      XBAPIHelper.postFavourite(params, new VideoAlbumFavouriteCallback(this, dto), this.fragment.getActivity());
      break;
    case 4:
      // An entry the fragment already holds is not queued again; only a tip with its name is
      // shown.
      if (this.fragment.isExist(dto))
      {
        TipMsgHelper.ShowMsg(this.fragment.getActivity(), dto.getName() + "已经下载过了哦");
        break;
      }
      // When this check fails, no task is saved or broadcast.
      if (!CommonUtil.checkWifiDownload(this.fragment.getActivity()))
        break;
      DownloadTask task = dto.toDownloadTask();
      // A new DAO is created on each click, bound to the fragment's activity.
      DownloadTaskDao downloadTaskDao = new DownloadTaskDao(this.fragment.getActivity());
      try
      {
        // The success tip and broadcast follow the save, so an exception here skips both and shows
        // the failure tip instead.
        downloadTaskDao.saveTask(task);
        TipMsgHelper.ShowMsg(this.fragment.getActivity(), "添加下载 " + dto.getName() + " 成功");
        Intent intent = new Intent();
        // The action name and the extra key are the same string, and the receiver reads the task
        // under that key.
        intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
        intent.putExtras(bundle);
        this.fragment.getActivity().sendBroadcast(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Log.e("BestAlbumDetailFragment", "Error: ", e);
        TipMsgHelper.ShowMsg(this.fragment.getActivity(), "添加下载 " + dto.getName() + " 失败");
      }
      break;
    case 5:
      // Entries without a share URL cannot be shared and are ignored.
      if (TextUtils.isEmpty(dto.getShareUrl()))
        break;
      Log.i(dto.getName(), dto.getShareUrl());
      // The album name comes from the hosting activity's intent. If that extra is missing, string
      // concatenation puts the text null between the brackets.
      String albumName = (String)this.fragment.getActivity().getIntent().getSerializableExtra("albumName");
      ShareInfo info = new ShareInfo(dto.getName(), "《" + albumName + "》", dto.getShareUrl());
      // The share picture is the loader's cache path for the entry's picture URL.
      info.setImagePath(this.fragment.loader.getCachePath(dto.getPicImgUrl()));
      ShareHelper.share(this.fragment.getActivity(), info);
      break;
    default:
      break;
    }
  }
}
