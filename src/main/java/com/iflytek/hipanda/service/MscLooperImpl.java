/*
 * Overrides a() to pause the float window service, but only while its player exists and is
 * playing.
 */
package com.iflytek.hipanda.service;

import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.msc.module.MscLooper;

/**
 * 拨出电话时暂停播放
 */
class MscLooperImpl extends MscLooper {
	final FloatWindowService service;

	MscLooperImpl(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void a() {
		// The null check comes first, so a() does nothing before a player is made.
		if (service.player != null && service.getPlayState() == PlayState.Playing) {
			service.pause();
		}
	}
}
