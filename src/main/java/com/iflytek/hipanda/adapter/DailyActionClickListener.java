/*
 * Forwards a click on a daily row's collect area to the SongListAdapter listener as action code 2
 * with that daily item, when a listener is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.GetDailyDTO;

class DailyActionClickListener implements View.OnClickListener {
	final SongListAdapter adapter;
	private final GetDailyDTO daily;

	DailyActionClickListener(SongListAdapter adapter, GetDailyDTO daily) {
		this.adapter = adapter;
		this.daily = daily;
	}

	@Override
	public void onClick(View view) {
		// 模拟单击
		if (adapter.listener != null) {
			adapter.listener.ListViewtClick(2, daily);
		}
	}
}
