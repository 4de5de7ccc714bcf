/*
 * Single-method callback that ConfirmDialog invokes when its btn_do view is clicked.
 */
package com.iflytek.hipanda.childshow.share;

public interface ConfirmCallback {
	public void onConfirm();
}
