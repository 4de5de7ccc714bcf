package com.iflytek.hipanda.subject.help;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * A page of the subject guide has faded out: the next one is shown; the end of the last page (shown the first time) closes the guide.
 * The next page is shown after the frame in which this one ended, as Android hands a view animation's end to the view's
 * handler: a page started inside that frame would have its start taken by the ending animation set.
 */
class SubGuideAnimationListener implements Animation.AnimationListener, Runnable {
	private final SubGuideActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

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
		handler.post(this);
	}

	@Override
	public void run() {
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
