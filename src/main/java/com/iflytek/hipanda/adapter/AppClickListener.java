/*
 * Click handler for one app row's download button: passes the row's app and position to the
 * adapter's listener, and does nothing when that listener is null.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.AppSoftWareDTO;

class AppClickListener implements View.OnClickListener {
	
    final  AppListAdapter adapter;
	private final AppSoftWareDTO app;
	private final int position;

	AppClickListener(AppListAdapter appListAdapter, AppSoftWareDTO app, int position) {
		adapter = appListAdapter;
		this.app = app;
		this.position = position;
	}

	public void onClick(View v) {

		if (adapter.listener != null) {
			adapter.listener.itemClick(app, position);
		}
	}
}
