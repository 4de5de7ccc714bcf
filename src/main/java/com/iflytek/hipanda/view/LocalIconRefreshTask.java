/*
 * Reloads the saved user profile and shows its local icon on the entrance avatar view.
 */
package com.iflytek.hipanda.view;

import android.util.Log;

import com.iflytek.hipanda.pojo.UserDTO;

/**
 * 重新读取用户本地头像。
 * 
 */
class LocalIconRefreshTask implements Runnable {
	LocalIconRefreshTask(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void run() {
		UserDTO userInfo = entrance.settingHelper.getUserDTO();
		Log.i("Path", userInfo.getLocalIcon() + "");

		// The stored local icon value is passed straight in as a drawable resource id.
		entrance.avatarView.setImageResource(userInfo.getLocalIcon());

	}
}
