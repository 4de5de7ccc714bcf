/*
 * Opens the other-login page in SystemMenuWindow and reports a sign-in click. The page is started
 * for a result, so the entrance activity receives the outcome when it closes.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 显示其它登录方式
 * 
 */
class OtherLoginClickListener2 implements View.OnClickListener {
	OtherLoginClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(entrance, SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
		// Request code 100 identifies this launch in the entrance activity's onActivityResult.
		entrance.startActivityForResult(intent,
				100);

		// 发送页面事件
		ClickEventReporter.reportUserMenuSignIn(entrance
				.getApplicationContext());
	}
}
