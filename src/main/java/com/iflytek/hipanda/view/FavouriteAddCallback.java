/*
 * Handles the server's reply to an add-favourite request started by FavouriteClickListener. On
 * success it sets the favourite flag in both DAOs held statically by PlayMusicControlWindow, then
 * switches the button to its selected image, shows a toast and sets the flag on the Music object.
 * On error it shows only a failure toast.
 */
package com.iflytek.hipanda.view;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class FavouriteAddCallback extends Listener {

	private final Music music;
	final FavouriteClickListener owner;

	FavouriteAddCallback(FavouriteClickListener favouriteClickListener,
			Music music2) {
		owner = favouriteClickListener;
		music = music2;
	}

	@Override
	public void onSuccess(Object response) {

		try {
			// If either DAO update throws SQLException, the trace is printed and the button, toast
			// and in-memory flag are still updated, so the UI can show a favourite that is not
			// stored.
			PlayMusicControlWindow.musicDao.updateFavourite(true, music.getId());
			PlayMusicControlWindow.cacheDao.updateFavourite(true, music.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// owner.owner is the PlayMusicControlWindow that created the click listener; this callback
		// has no direct reference to the window.
		owner.owner.favouriteButton
				.setImageResource(R.drawable.playmusiccontrolwindow_favourite_selected_yel);
		TipMsgHelper.ShowMsg(owner.owner, "收藏 " + music.getName() + " 成功");
		// Setting the flag here makes FavouriteClickListener choose the remove branch on the next
		// tap.
		music.setIsFavourite(true);
		IntegralHelper.getInstance(owner.owner.getApplication())
				.uploadIntegral("2009", 0);
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(owner.owner, "收藏 " + music.getName() + " 失败");
	}
}
