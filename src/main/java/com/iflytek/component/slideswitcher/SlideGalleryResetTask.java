/*
 * One-shot timer task: when it fires, it clears the owning switcher view's timeFlag through the
 * gallery and then cancels itself.
 */
package com.iflytek.component.slideswitcher;

import java.util.TimerTask;

/**
 * 图片轮播定时任务类
 */
class SlideGalleryResetTask extends TimerTask {
	final SlideGuideGallery gallery;

	SlideGalleryResetTask(SlideGuideGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.slideSwithcerView.timeFlag = false;
		this.cancel();
	}
}
