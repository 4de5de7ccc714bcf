/*
 * Maps play state changes of a subject scene to the shared Panda. Playing starts the scene's play
 * animation, Free stops all of the panda's actions, and every other state is ignored.
 */
package com.iflytek.hipanda;

import com.iflytek.hipanda.control.PlayStateListener;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 播放时熊宝跟着表演，停下时熊宝也停下
 */
class SubjectUpdateListener implements PlayStateListener {
	final SubjectScene scene;

	SubjectUpdateListener(SubjectScene scene) {
		this.scene = scene;
	}

	@Override
	public void onPlayStateChanged(PlayState state) {
		if (state == PlayState.Playing) {
			int animationID = scene.getAnimationIdByState(Panda.PandaState.STATE_PLAY);
			// A value of -1 means the scene has no animation for the play state. The
			// current-action check keeps a repeated Playing event from restarting an animation
			// that is already running.
			if (animationID != -1 && Panda.getPanda().getCurAction() != animationID) {
				Panda.getPanda().doSomeThing(animationID, -1, false);
			}
		} else if (state == PlayState.Free) {
			Panda.getPanda().stopAllActions();
		}
	}
}
