/*
 * When a() runs, pauses playback in the activity's game scene, provided a scene exists and has
 * finished loading.
 */
package com.iflytek.hipanda;

import com.iflytek.msc.module.MscLooper;

/**
 * 拨出电话时暂停熊宝的播放和对话
 */
class MainMscLooper extends MscLooper {
	final PandaMain activity;

	MainMscLooper(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (activity.gameScene != null && !activity.gameScene.isInloading()) {
			activity.gameScene.pausePlay();
		}
	}
}
