package com.iflytek.hipanda.subject.help;

import android.view.animation.Animation;

/**
 * A page of the subject guide has faded out: the next one is shown; the end of the last page (shown the first time) closes the guide.
 */
class SubGuideAnimationListener implements Animation.AnimationListener {
	private final SubGuideActivity activity;

	SubGuideAnimationListener(SubGuideActivity activity) {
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
		if (activity.pageIndex < activity.topImageIds[activity.subjectType].length - 1) {
			activity.pageIndex++;
			activity.showPage(activity.pageIndex);
		} else {
			activity.finish();
		}
	}
}
