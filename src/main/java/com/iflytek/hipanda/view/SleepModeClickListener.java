/*
 * Enters the sleep child module. On click it disables the entrance buttons, broadcasts a
 * music-pause action, opens the module and sends an analytics event. SleepModeDelayedUnlock
 * re-enables the buttons one second later.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.iflytek.umeng.UmengEventHelper;

/**
 * 儿童模块按钮点击事件。 - 进入《快乐睡眠》模块
 * 
 */
class SleepModeClickListener implements View.OnClickListener {
	SleepModeClickListener(AnimEntrance entrance) {
		super();
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	
	/**
	 * Disabling the buttons first blocks further taps until the delayed unlock runs. new Handler()
	 * binds to the looper of the click thread.
	 */
	public void onClick(View v) {
		// 设置按钮组为不可点击状态
		entrance.setButtonsEnabled(false);

		// 暂停音乐播放
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicPause");
		entrance.getApplicationContext().sendBroadcast(intent);

		// 打开儿童模块 - 睡眠模块
		entrance.openChildModule("CHILD_MODE_MOUDLE_SLEEP");

		// 发送UMeng事件
		UmengEventHelper.sendEvent(entrance.getApplicationContext(),
				"ChildMode_Sleep_clk");

		// 1秒之后解锁按钮
		new Handler().postDelayed(new SleepModeDelayedUnlock(this), 1000);

	}
}
