/*
 * Opens the featured-apps page in SystemMenuWindow from the entrance activity, passing
 * wonderfulApp as the child window name, then reports the click as a user-menu apps event.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 精彩应用
 * 
 */
class WonderfulAppClickListener2 implements View.OnClickListener {
	WonderfulAppClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(entrance, SystemMenuWindow.class);
		// The same key is used by the other menu listeners; only the value differs.
		intent.putExtra("CHILD_WINDOW_NAME", "wonderfulApp");
		entrance.startActivity(intent);

		// 发送页面事件
		ClickEventReporter.reportUserMenuApps(entrance.getApplicationContext());
	}
}
