/*
 * Opens the user guide page in SystemMenuWindow from the entrance activity, passing useGuid as the
 * child window name, then reports the click.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 使用指南
 * 
 */
class UseGuideClickListener2 implements View.OnClickListener {
	UseGuideClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(entrance, SystemMenuWindow.class);
		// The value is spelled useGuid, exactly as passed.
		intent.putExtra("CHILD_WINDOW_NAME", "useGuid");
		entrance.startActivity(intent);

		// 发送页面事件
		ClickEventReporter.reportUserMenuGuide(entrance.getApplicationContext());
	}
}
