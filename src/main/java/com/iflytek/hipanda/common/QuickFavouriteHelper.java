/*
 * Marks one track as a favourite on the server. Once the request succeeds, it copies the flag into
 * both local tables, music and download tasks, shows a toast and uploads points for the favourite
 * task. On a network error it resets only the in-memory Music flag and shows a failure toast.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.umeng.UmengEventHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 单曲快速收藏
 */
public class QuickFavouriteHelper {

	/**
	 * 提交一首歌的收藏，成功后更新本地收藏状态
	 * 
	 * @param eventId 友盟统计事件ID
	 */
	public static void submitFavourite(final Activity activity, final Music music, String eventId) {
		UmengEventHelper.sendEvent(activity, eventId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", APPSettingHelper.User.getUid());
		params.put("guid", music.getId());
		params.put("iscollect", "true");
		XBAPIHelper.postFavourite(params, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				// A database failure is only printed; the success toast and the points upload
				// still happen, so the local flags can lag behind the server.
				try {
					new MusicDao(activity).updateFavourite(true, music.getId());
					new DownloadTaskDao(activity).updateFavourite(true, music.getId());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				TipMsgHelper.ShowMsg(activity, "收藏 " + music.getName() + " 成功");
				IntegralHelper.getInstance(activity.getApplication()).uploadIntegral(
						IntegralHelper.TASK_ID_FAVORITE_DOWNLOAD, 0L);
			}

			@Override
			public void onError(NetroidError error) {
				// Only the in-memory flag is reset here, undoing one the caller may have set
				// before submitting; the local tables are not touched on this path.
				music.setIsFavourite(false);
				TipMsgHelper.ShowMsg(activity, "收藏 " + music.getName() + " 失败");
			}
		}, activity);
	}
}
