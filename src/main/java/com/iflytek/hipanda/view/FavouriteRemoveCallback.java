/*
 * Handles the server's reply to a remove-favourite request. It mirrors FavouriteAddCallback with
 * false values: it clears the flag in both static DAOs, restores the normal button image, shows a
 * toast and clears the flag on the Music object. Unlike the add path, it uploads no integral.
 */
package com.iflytek.hipanda.view;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class FavouriteRemoveCallback extends Listener {

	final FavouriteClickListener owner;
	private final Music music;

	FavouriteRemoveCallback(FavouriteClickListener favouriteClickListener,
			Music music2) {
		owner = favouriteClickListener;
		music = music2;
	}

	@Override
	public void onSuccess(Object response) {
		try {
			// A SQLException is only printed, and the UI steps below still run, so the display and
			// the stored flag can disagree.
			PlayMusicControlWindow.musicDao.updateFavourite(false, music.getId());
			PlayMusicControlWindow.cacheDao.updateFavourite(false, music.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		owner.owner.favouriteButton
				.setImageResource(R.drawable.playmusiccontrolwindow_favourite_normal);
		TipMsgHelper.ShowMsg(owner.owner, "取消收藏 " + music.getName() + " 成功");
		// Once cleared, the next tap in FavouriteClickListener sends iscollect=true again.
		music.setIsFavourite(false);
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(owner.owner, "取消收藏 " + music.getName() + " 失败");
	}
}
