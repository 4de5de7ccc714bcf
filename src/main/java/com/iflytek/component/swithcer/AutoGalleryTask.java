/*
 * Periodic timer task that advances the banner gallery one step. It reads the selected position,
 * adds one, and sends the result under key pos in a message with what 1 to the view's
 * autoGalleryHandler. While enabled is false, it waits on its own monitor until AutoSwitchThread
 * re-enables it and calls notifyAll.
 */
package com.iflytek.component.swithcer;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * 图片轮播定时任务类
 */
class AutoGalleryTask extends TimerTask {
	final SwithcerView swithcerView;

	AutoGalleryTask(SwithcerView swithcerView) {
		this.swithcerView = swithcerView;
	}

	public volatile boolean enabled = true;

	@Override
	public void run() {
		if (swithcerView.notifyMessages != null
				&& swithcerView.notifyMessages.size() == 1) // 只有一个广告情况下，不用启动轮询广告
			return;

		synchronized (AutoGalleryTask.this) {
			while (!enabled) {
				try {
					Thread.sleep(100);
					wait();
				} catch (InterruptedException e) {
					Thread.interrupted();
				}
			}
		}

		try {
			swithcerView.gallerypisition = swithcerView.images_ga
					.getSelectedItemPosition() + 1;// 得到gallery中己选中的索引
			Message message = new Message();
			Bundle b = new Bundle();
			b.putInt("pos", swithcerView.gallerypisition);
			message.setData(b);
			message.what = 1;
			swithcerView.autoGalleryHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
