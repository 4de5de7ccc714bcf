/*
 * Does no navigation itself: it only broadcasts the switch action, with the "switchPage" extra
 * set, through the AnimEntrance it was built with.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

/**
 * 儿童模块日历按钮点击事件。 - 切换到家长中心的《每日一份》页面
 * 
 */
class EntryClickListener implements View.OnClickListener {
	final AnimEntrance entrance;

	EntryClickListener(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void onClick(View v) {
		// 由SwitchPageReceiver打开主界面并切换到每日一份
		Intent intent = new Intent("com.iflytek.MESSAGE_SWITCH_PAGE_IN_CHILDMODE");
		intent.putExtra("switchPage", "daydayfuel_2level");
		entrance.sendBroadcast(intent);
	}
}
