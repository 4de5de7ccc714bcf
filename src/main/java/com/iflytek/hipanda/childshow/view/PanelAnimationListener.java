/*
 * When the animation ends, hides the window's player panel with GONE, so the panel also gives up
 * its layout space; start and repeat do nothing.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 播放器面板淡出动画监听：动画结束后隐藏面板
 */
class PanelAnimationListener implements Animation.AnimationListener {

	final MyShowWindow window;

	PanelAnimationListener(MyShowWindow window) {
		this.window = window;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		window.playerPanel.setVisibility(View.GONE);
	}
}
