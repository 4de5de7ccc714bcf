/*
 * Reacts to the main player's events. On completion it finishes the activity if the layer is
 * quitting and otherwise hides the touch layer's popup. On error it hides the popup and shows a
 * network error text. When arg2 is 16, play begin starts the panda's talk animation, and
 * completion, error or buffer pause stop the panda's actions.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.msc.d.f;

import org.cocos2d.nodes.CCDirector;

class MainMediaListener implements PlayerListener {
	final LayerMain layerMain;
	
	MainMediaListener(LayerMain layerMain) {
		this.layerMain = layerMain;
	}
	
	@Override
	public void onComplete(Message msg) {
		f.a("LayerMain", "onComplete()");
		if (layerMain.isQuit) {
			CCDirector.theApp.finish();
		} else {
			if (msg != null) {
				int mode = msg.arg2;
				// Checked only when a message is supplied; a null msg skips stopping the panda.
				if (mode == 16)
					Panda.getPanda().stopAllActions();
			}
			if (GameScene.getScene() == null)
				return;
			LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
			if (touchLayer == null)
				return;
			
			// The teaching-button state chooses popHide(true) over the no-argument form.
			if (touchLayer.getBtnTeachState()) {
				touchLayer.popHide(true);
			} else {
				touchLayer.popHide();
			}
		}
	}

	@Override
	public void onError(String error, Message msg) {
		f.a("LayerMain", "onError()");
		if (msg != null) {
			int mode = msg.arg2;
			if (mode == 16)
				Panda.getPanda().stopAllActions();
		}
		if (GameScene.getScene() == null) {
			return;
		}
		LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
		if (touchLayer == null) {
			return;
		}
		touchLayer.popHide(true);
		touchLayer.popText(CCDirector.theApp.getResources().getString(R.string.network_error), 0, false);
	}

	@Override
	public void onPlayBegin(Message msg) {
		f.a("LayerMain", "onPlayBegin()");
		// Requires a non-null msg, since there is no check here.
		int mode = msg.arg2;
		if (mode == 16) {
			int animationId = layerMain.getAnimationId(Panda.PandaState.STATE_TALK);
			// -1 means the talk state has no animation, in which case nothing is played.
			if (animationId != -1) {
				Panda.getPanda().doSomeThing(animationId, -1, false, true);
			}
		}
	}

	@Override
	public void onBufferPaused(Message msg) {
		if(msg.arg2==16){
			Panda.getPanda().stopAllActions();
		}
		f.a("LayerMain", "onPlayPaused()");
	}

	@Override
	public void onPlayPercent(int percent, Message msg) {
		
	}
	
	@Override
	public void onBufferPercent(int percent) {
		
	}

	@Override
	public void onPause(Message msg) {
		
	}

	@Override
	public void onResume(Message msg) {

	}

	@Override
	public void onStop(Message msg) {
		
	}
}
