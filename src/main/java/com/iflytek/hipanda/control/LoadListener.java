/*
 * Shows a message's picture when its load finishes. The check and the drawing are posted to the
 * message view, so they run on the UI thread.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.source.SourceDataListener;

/** Shows the picture of a message once it has loaded. */
class LoadListener implements SourceDataListener {
	final MessageItemView messageView;

	LoadListener(MessageItemView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void onFinish(final int errCode) {
		messageView.post(new Runnable() {
			@Override
			public void run() {
				// A failed load, or a message view that no longer has a current source, leaves the
				// picture untouched.
				if (errCode == STATE_LOAD_SUCEED && messageView.currentSource != null) {
					messageView.showImage();
				}
			}
		});
	}
}
