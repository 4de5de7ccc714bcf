package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.source.SourceDataListener;

/** Shows the message once its menu/content has loaded (or failed to). */
class SourceListener implements SourceDataListener {
	final MessageItemView messageView;

	SourceListener(MessageItemView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void onFinish(int errCode) {
		messageView.post(new Runnable() {
			@Override
			public void run() {
				if (messageView.currentSource != null) {
					messageView.refresh(false);
				}
			}
		});
	}
}
