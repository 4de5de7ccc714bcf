/*
 * Keeps sleep audio going. After each completed item, a new item is taken from the background
 * layer, announced in the touch layer and played with the layer's media listener. Errors show a
 * network failure notice, and the other callbacks only log or do nothing.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.msc.d.f;

class SleepPlayerListener implements PlayerListener {
	final LayerMainBg layerMainBg;
	
	SleepPlayerListener(LayerMainBg layerMainBg) {
		this.layerMainBg = layerMainBg;
	}
	
	@Override
	public void onComplete(Message msg) {
		f.a("LayerMainBg", "onComplete()");
		if (GameScene.getScene() == null) {
			return;
		}
		
		final lePlayer player = GameScene.getScene().getMainLayer().getMainPlayer();
		// Requires a non-null item and touch layer, since neither is checked.
		MediaItem item = layerMainBg.getRnadSleepItem();
		
		LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
		// Hides any current popup before announcing the item by name.
		touchLayer.popHide(true);
		touchLayer.popText("准备播放\"" + item.getName() + "\"");
		player.play(item, null, layerMainBg.mediaListener);
	}

	@Override
	public void onError(String error, Message msg) {
		f.a("LayerMainBg", "onError()");
		// Only the notice is shown; playback is not retried.
		if (GameScene.getScene() != null) {
			LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
			touchLayer.popHide(true);
			touchLayer.popText("网络不给力，不能播放音乐了");
		}
	}

	@Override
	public void onPlayBegin(Message msg) {
		f.a("LayerMainBg", "onPlayBegin()");
	}

	@Override
	public void onBufferPaused(Message msg) {
		f.a("LayerMainBg", "onPlayPaused()");
	}

	@Override
	public void onPlayPercent(int percent, Message msg) {
		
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
	
	@Override
	public void onBufferPercent(int percent) {
		
	}
}
