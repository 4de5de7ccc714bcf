/*
 * Handles the server reply to a request to add a whole album to favourites, for the video album
 * detail fragment it holds. On success it goes through the fragment's item list and, for each item
 * not yet collected, sets the favourite flag in both the music and download-task tables and on the
 * item itself. It then sets and saves the fragment's shared favourites notify flag, redraws the
 * list and uploads integral code "2009". Both outcomes end with a short tip message.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

class VideoAlbumCollectAllCallback extends Listener
{
  final VideoAlbumDetailFragment this$0;

  VideoAlbumCollectAllCallback(VideoAlbumDetailFragment fragment)
  {
    super();
    this.this$0 = fragment;
  }

  @Override
  public void onSuccess(Object o)
  {
    for (BestAlbumItemDTO obj : this.this$0.bestAlbumItemDTOList)
    {
      // Items already collected are skipped, so only newly collected ones are written.
      if (obj.getIsCollect())
        continue;
      // A database error is only printed, and the item is still marked collected in memory
      // afterwards.
      try {
		this.this$0.musicDao.updateFavourite(true, obj.getGuid());
		this.this$0.downloadTaskDao.updateFavourite(true, obj.getGuid());
	  } catch (SQLException e) {
		e.printStackTrace();
	  }
      obj.setIsCollect(true);
    }
    // This runs after the loop even when the list is empty or no item changed.
    try {
		this.this$0.appNotify.setNotifyMyFavourite(true);
		this.this$0.appNotifyDao.saveNotify(this.this$0.appNotify);
	  } catch (SQLException e) {
		e.printStackTrace();
	  }
    // The list is redrawn only after every item's in-memory flag is set.
    this.this$0.adapter.notifyDataSetChanged();
    IntegralHelper.getInstance(this.this$0.getActivity().getApplication()).uploadIntegral("2009", 0L);
    TipMsgHelper.ShowMsg(this.this$0.getActivity(), "收藏成功");
  }

  @Override
  public void onError(NetroidError netroidError)
  {
    TipMsgHelper.ShowMsg(this.this$0.getActivity(), "收藏失败");
  }
}
