/*
 * Toggles the favourite state of the song now playing by posting to the server through
 * XBAPIHelper.postFavourite. The iscollect value is the opposite of the song's current flag.
 * FavouriteAddCallback or FavouriteRemoveCallback then updates storage and the UI once the server
 * replies.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.pojo.Music;

import java.util.HashMap;
import java.util.Map;

class FavouriteClickListener implements View.OnClickListener {

	final PlayMusicControlWindow owner;

	FavouriteClickListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onClick(View v) {
		// When CommonUtil.isLogin returns false the tap does nothing, and the user id read below
		// is never touched.
		boolean isCur = CommonUtil.isLogin(owner);
		if (isCur) {
			// In daily mode no request is sent; a long toast shows a hint string instead.
			if (!owner.isDailyMode()) {
				final Music music = owner.musicController.getCurrentMusic();

				// The branch follows the in-memory flag, which only the callbacks change after a
				// successful reply. Two quick taps before a reply can therefore send two requests
				// with the same iscollect value.
				if (music.getIsFavourite() == false) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "true");

					// The callback keeps this listener so that it can reach the window through
					// owner.owner.
					XBAPIHelper.postFavourite(params,
							new FavouriteAddCallback(this, music), owner);

				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", music.getId());
					params.put("iscollect", "false");

					XBAPIHelper.postFavourite(params,
							new FavouriteRemoveCallback(this, music), owner);
				}

			} else {
				String strHint = owner.getApplication().getString(
						R.string.playmusiccontrolwindow_favourite_hint2);
				TipMsgHelper.ShowLMsg(owner.getApplicationContext(), strHint);
			}
		}
	}
}
