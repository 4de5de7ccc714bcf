/*
 * Opens the user info page in SystemMenuWindow from the entrance activity, passing userInfo as the
 * child window name. The click is reported through reportUserMenuPhoto.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 显示用户信息
 * 
 */
class UserInfoClickListener2 implements View.OnClickListener {
	UserInfoClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(entrance, SystemMenuWindow.class);
		// The same key is used by the other menu listeners; only the value differs.
		intent.putExtra("CHILD_WINDOW_NAME", "userInfo");
		entrance.startActivity(intent);

		// 发送页面事件
		ClickEventReporter.reportUserMenuPhoto(entrance.getApplicationContext());
	}
}
