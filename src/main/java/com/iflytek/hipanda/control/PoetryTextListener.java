package com.iflytek.hipanda.control;

import android.text.TextUtils;

import com.iflytek.hipanda.platform.common.content.WordsSyncListener;

/** Shows the words of the poem once they have been loaded from the server. */
class PoetryTextListener implements WordsSyncListener {
	final PoertyTextView textView;

	PoetryTextListener(PoertyTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onWordsSynced(String id, final String words) {
		textView.post(new Runnable() {
			@Override
			public void run() {
				if (textView.item != null) {
					String text = TextUtils.isEmpty(words) ? textView.item.getWords() : words;
					textView.updateText(textView.item.getTitle(), text);
				}
			}
		});
	}
}
