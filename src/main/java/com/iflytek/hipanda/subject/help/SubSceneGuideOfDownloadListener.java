package com.iflytek.hipanda.subject.help;

import android.view.animation.Animation;

/**
 * A step of the download guide has faded out: the next one is shown; the end of the last step (shown the first time) closes the guide.
 */
class SubSceneGuideOfDownloadListener implements Animation.AnimationListener {
	private final SubSceneGuideOfDownloadActivity activity;

	SubSceneGuideOfDownloadListener(SubSceneGuideOfDownloadActivity activity) {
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
		if (activity.topImageIds == null || activity.isFinishing()) {
			return;
		}
		if (activity.step < activity.topImageIds.length - 1) {
			activity.step++;
			activity.showStep(activity.step);
		} else {
			activity.finish();
		}
	}
}
