package com.iflytek.hipanda.childshow.widget;

/**
 * Receives the trimmed text from CommentInputDialog on submit.
 */
public interface InputCallback {
	void onTextSubmitted(String input);
}
