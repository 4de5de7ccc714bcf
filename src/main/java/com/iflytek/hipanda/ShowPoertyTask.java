/*
 * Runnable that shows the text of the item now playing in a subject scene. It creates one
 * full-screen PoertyTextView over the app's content on first use and keeps it on the scene for
 * reuse. Each run binds the current item and makes the view visible.
 */
package com.iflytek.hipanda;

import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.hipanda.control.PoertyTextView;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 点击扇子时显示正在播放的诗词原文
 */
class ShowPoertyTask implements Runnable {
	final SubjectScene scene;

	ShowPoertyTask(SubjectScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		// The view is created once and stored on the scene, so later runs reuse it instead of
		// adding another content view.
		if (scene.mPoertyTextView == null) {
			scene.mPoertyTextView = new PoertyTextView(org.cocos2d.nodes.CCDirector.theApp);
			org.cocos2d.nodes.CCDirector.theApp.addContentView(scene.mPoertyTextView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}
		// The second argument is true whenever the scene's play state is anything other than Free.
		scene.mPoertyTextView.bindItem(scene.mPlayControl.getCurrentItem(),
				scene.getPlayState() != PlayState.Free);
		scene.mPoertyTextView.setVisibility(View.VISIBLE);
	}
}
