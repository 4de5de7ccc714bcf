/*
 * Handler that, on a message whose what is 1, selects the gallery position stored under "pos" in
 * the message data of the given SwithcerView; any other code is ignored.
 */
package com.iflytek.component.swithcer;

import android.os.Handler;
import android.os.Message;

/**
 * 接收轮播定时任务的消息，把画廊切换到下一张图片
 */
class AutoGalleryHandler extends Handler {
	final SwithcerView swithcerView;

	AutoGalleryHandler(SwithcerView swithcerView) {
		this.swithcerView = swithcerView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			swithcerView.images_ga.setSelection(msg.getData().getInt("pos"));
			break;
		default:
			break;
		}
	}
}
