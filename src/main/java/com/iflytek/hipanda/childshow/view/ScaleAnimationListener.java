package com.iflytek.hipanda.childshow.view;

import android.view.animation.Animation;

/**
 * 播放页按钮（点赞、播放）缩放动画的监听
 */
class ScaleAnimationListener implements Animation.AnimationListener {

	final TopPlayerActivity activity;

	ScaleAnimationListener(TopPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
