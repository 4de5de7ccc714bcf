/*
 * Single-method callback that OptionDialog invokes when its btn_do view is clicked.
 */
package com.iflytek.hipanda.childshow.share;

public interface OptionCallback {
	void onConfirm();
}
