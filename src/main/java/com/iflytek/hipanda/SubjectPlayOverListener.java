/*
 * Listener that runs when the scene's opening speech ends. It starts the play list at its first
 * item and does nothing if the list is empty.
 */
package com.iflytek.hipanda;

import com.iflytek.hipanda.component.PlayOverListener;

/**
 * 频道开场白说完后开始播放列表
 */
class SubjectPlayOverListener implements PlayOverListener {
	final SubjectScene scene;

	SubjectPlayOverListener(SubjectScene scene) {
		this.scene = scene;
	}

	@Override
	public void onPlayOver() {
		if (scene.mPlayControl.getListSize() > 0) {
			scene.mPlayControl.playItem(0);
		}
	}
}
