/*
 * Play click handler in AnimEntrance: it broadcasts a music pause, opens the child play module,
 * logs an analytics event and re-enables the buttons one second later.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.iflytek.umeng.UmengEventHelper;

class MusicPlayClickListener implements View.OnClickListener {
	final AnimEntrance entrance;

	MusicPlayClickListener(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void onClick(View arg0) {
		Intent stopMusic = new Intent();
		stopMusic.setAction("com.iflytek.MusicPause");
		entrance.getApplicationContext().sendBroadcast(stopMusic);
		entrance.openChildModule("CHILD_MODE_MOUDLE_PLAY");
		// 发友盟统计
		UmengEventHelper.sendEvent(entrance.getApplicationContext(),
				"ChildMode_Play_clk");
		// new Handler() binds to the looper of the thread delivering the click, so the re-enable
		// runs on that same UI thread.
		new Handler().postDelayed(new DelayedPlayRunnable(this), 1000);
	}
}
