/*
 * Callback for a selected index and for each item's response.
 */
package com.iflytek.hipanda.platform.common.util.callback;

public interface ResponseCallback {
	void onIndexSelected(int index);
	void onItemResult(HttpResponse response, int attachFlag);
}
