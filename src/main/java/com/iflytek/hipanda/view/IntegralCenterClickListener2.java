/*
 * Opens the points-center page in SystemMenuWindow and reports the click. Unlike the other menu
 * listeners here, it also passes an isChildMode flag set to true.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 积分中心
 * 
 */
class IntegralCenterClickListener2 implements View.OnClickListener {
	IntegralCenterClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	public void onClick(View v) {
		Intent intent = new Intent(entrance, SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "integralCenter");
		// Boolean extra sent only by this listener among the menu listeners shown.
		intent.putExtra("isChildMode", true);
		entrance.startActivity(intent);

		// 发送页面事件
		ClickEventReporter.reportUsermenuIntegralCenter(entrance
				.getApplicationContext());
	}
}
