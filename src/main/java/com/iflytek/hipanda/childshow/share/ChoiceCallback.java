/*
 * Two-method callback used by ChoiceDialog; its button listeners call one of these methods before
 * dismissing.
 */
package com.iflytek.hipanda.childshow.share;

public interface ChoiceCallback {
	public void onConfirm();

	public void onCancel();
}
