/*
 * Advances the scene guide on each fade-out end, reading and writing the activity's step and
 * choosing the image array by its state. Below the last index it shows the next step; at the last
 * index it finishes the activity.
 */
package com.iflytek.hipanda.subject.help;

import android.view.animation.Animation;

/**
 * A step of the subject scene guide has faded out: the next one is shown.
 */
class SubSceneAllGuideListener implements Animation.AnimationListener {
	private final SubSceneAllGuideActivity activity;

	SubSceneAllGuideListener(SubSceneAllGuideActivity activity) {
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
		// With no images, or while the activity is finishing, a late animation end does nothing.
		if (activity.topImageIds == null || activity.isFinishing()) {
			return;
		}
		// With 3 images, steps 0 and 1 advance, and the end of step 2 finishes the guide.
		if (activity.step < activity.topImageIds[activity.state].length - 1) {
			activity.step++;
			activity.showStep(activity.step);
		} else {
			activity.finish();
		}
	}
}
