/*
 * Click handler that calls goToAnimEntrance and then stores 1 under a per-version key; for
 * example, version 12 writes VERSION_12.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.common.APPSettingHelper;

class VersionClickListener implements View.OnClickListener {

	final LoadingWindow window;
	private final int version;

	VersionClickListener(LoadingWindow window, int version) {
		this.window = window;
		this.version = version;
	}

	@Override
	public void onClick(View arg0) {
		window.goToAnimEntrance();
		String key = "VERSION_" + version;
		APPSettingHelper.setInt(window, key, 1);
	}

}
