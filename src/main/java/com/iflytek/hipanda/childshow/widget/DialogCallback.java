/*
 * Callback interface with separate confirm and cancel notifications.
 */
package com.iflytek.hipanda.childshow.widget;

public interface DialogCallback {
	void onConfirm();

	void onCancel();
}
