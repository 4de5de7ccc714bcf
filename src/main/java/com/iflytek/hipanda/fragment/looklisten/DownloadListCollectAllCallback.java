/*
 * Handles the network reply to a collect-all request from the download list. On success it marks
 * each eligible track as favourite in both databases and in memory, raises the favourite
 * notification flag and refreshes the list. On error it only shows a tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class DownloadListCollectAllCallback extends Listener
{
	final DownloadListFragment fragment;

	DownloadListCollectAllCallback(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response)
	{
		for (Music music : fragment.musicList)
		{
			// Tracks that are already favourite are skipped, and daily-fuel tracks are never
			// marked; the item listener also refuses to favourite those.
			if ((!music.getIsFavourite()) && (!music.getIsDaydayFuel()))
			{
				try {
					fragment.musicDao.updateFavourite(true, music.getId());
					fragment.downloadTaskDao.updateFavourite(true, music.getId());
				} catch (SQLException exception) {
					exception.printStackTrace();
				}
				music.setIsFavourite(true);
			}
		}

		try
		{
			fragment.appNotify.setNotifyMyFavourite(true);
			fragment.appNotifyDao.update(fragment.appNotify);
		} catch (SQLException exception) {
			exception.printStackTrace();
		}

		// Redraw once after the loop so the adapter shows every new flag at the same time.
		fragment.adapter.notifyDataSetChanged();

		IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
		TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏成功");
	}

	@Override
	public void onError(NetroidError error)
	{
		TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏失败");
	}
}
