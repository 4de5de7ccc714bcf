/*
 * One-shot task scheduled after a fling: it clears the view's timeFlag, letting AutoSwitchThread
 * resume auto-advance, then cancels itself.
 */
package com.iflytek.component.swithcer;

import java.util.TimerTask;

/**
 * 图片轮播定时任务类
 */
class SwithcerGalleryResetTask extends TimerTask {
	final GuideGallery gallery;

	SwithcerGalleryResetTask(GuideGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.swithcerView.timeFlag = false;
		this.cancel();
	}
}
