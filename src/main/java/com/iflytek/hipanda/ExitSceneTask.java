/*
 * Runnable that makes the scene's pager visible, jumps to its first page, and disables input on
 * the game scene while the pager is up.
 */
package com.iflytek.hipanda;

import android.view.View;

import com.iflytek.hipanda.control.PagerView;
import com.iflytek.hipanda.game.view.GameScene;

/**
 * 列表按钮：打开频道的播放列表页，并屏蔽场景的点击
 */
class ExitSceneTask implements Runnable {
	final SubjectScene scene;
	private final PandaMain activity;
	private final GameScene gameScene;

	ExitSceneTask(SubjectScene scene, PandaMain activity, GameScene gameScene) {
		this.scene = scene;
		this.activity = activity;
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		PagerView pagerView = scene.getPagerView();
		pagerView.setVisibility(View.VISIBLE);
		pagerView.showPage(0);
		gameScene.setEnable(false);
	}
}
