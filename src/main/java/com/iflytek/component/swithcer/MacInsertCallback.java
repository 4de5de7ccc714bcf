/*
 * Netroid string listener for the MAC-report request. The success path, routed through
 * onInsertResponse, and the error path both do nothing, so the result never affects click
 * handling.
 */
package com.iflytek.component.swithcer;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class MacInsertCallback extends Listener<String> {
	final ItemClickListener itemClickListener;

	MacInsertCallback(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onSuccess(String response) {
		onInsertResponse(response);
	}

	public void onInsertResponse(String response) {
	}

	@Override
	public void onError(NetroidError error) {
	}
}
