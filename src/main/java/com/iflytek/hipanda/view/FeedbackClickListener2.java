/*
 * Opens the feedback page in SystemMenuWindow, but only for a logged-in user; otherwise the click
 * does nothing and no event is reported.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 意见反馈
 * 
 */
class FeedbackClickListener2 implements View.OnClickListener {
	FeedbackClickListener2(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onClick(View v) {

		// The report call sits inside this branch too, so only clicks that actually open the page
		// are counted.
		if (CommonUtil.isLogin(entrance)) {
			Intent intent = new Intent(entrance, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "feedback");
			entrance.startActivity(intent);

			// 发送页面事件
			ClickEventReporter.reportUserMenuFeedback(entrance
					.getApplicationContext());
		}

	}

}
