/*
 * Dispatches clicks on download list items by action code. Action 2 toggles a track's favourite
 * state on the server, after rejecting daily-fuel tracks and requiring a login. The server reply
 * goes to a favourite or unfavourite callback, which receives this listener and the track. Action
 * 1 deletes the track's database row and its file, then reloads the list for the current type. Any
 * other code does nothing.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.util.Log;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.pojo.Music;

import java.util.HashMap;
import java.util.Map;

class DownloadListItemClickListener implements ItemClickListener2
{
	final DownloadListFragment fragment;

	DownloadListItemClickListener(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void ListViewtClick(int action, Object item)
	{
		final Music music = (Music)item;
		switch (action) 
		{
		// 2: toggle the favourite state of the track
		case 2:
			if (music.getIsDaydayFuel())
			{
				TipMsgHelper.ShowLMsg(fragment.getActivity(), fragment.getString(R.string.msg_dayfuel_canot_myfavourite));
				return;
			}
			else
			{
				if (!CommonUtil.isLogin(fragment.getActivity()))
					return;
				// The request sends iscollect=true for a track that is not yet favourite and false
				// otherwise. This method does not change the track's flag itself.
				if (!music.getIsFavourite())
				{
					final Map<String, String> map = new HashMap<>();
					map.put("uid", APPSettingHelper.User.getUid());
					map.put("guid", music.getId());
					map.put("iscollect", "true");
					XBAPIHelper.postFavourite(map, new DownloadListFavouriteCallback(this, music), fragment.getActivity());
					return;
				}
				Map<String, String> map = new HashMap<>();
				map.put("uid", APPSettingHelper.User.getUid());
				map.put("guid", music.getId());
				map.put("iscollect", "false");
				XBAPIHelper.postFavourite(map, new DownloadListUnfavouriteCallback(this, music), fragment.getActivity());

				return;
			}
		// 1: delete the downloaded track
		case 1:
			try
			{
				// The row is deleted first, then the file. If either step throws, the list is not
				// reloaded and a failure tip names the track.
				new MusicDao(fragment.getActivity()).delete(music);
				fragment.deleteFile(music);
				fragment.LoadDownloadList(fragment.currentType);
				TipMsgHelper.ShowMsg(fragment.getActivity(), "删除 " + music.getName() + " 成功");
				return;
			}
			catch (Exception exception)
			{

				exception.printStackTrace();
				Log.e(fragment.TAG, "Error: ", exception);
				TipMsgHelper.ShowMsg(fragment.getActivity(), "删除 " + music.getName() + " 失败");
				return;
			}
		}
	}
}
