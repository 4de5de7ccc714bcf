/*
 * Handles a tap in the daily list of PlayMusicControlWindow. It marks the tapped row as selected,
 * redraws the list and broadcasts the matching entry of PandaApplication.DayDayFuelPlayList as a
 * serializable extra whose key equals the action name.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.GetDailyDTO;

class DailyItemClickListener implements AdapterView.OnItemClickListener {

	final PlayMusicControlWindow owner;

	DailyItemClickListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the shared list directly, so the adapter must show that list in the
		// same order.
		GetDailyDTO currentMusic = PandaApplication.DayDayFuelPlayList.get(position);
		owner.dailyListAdapter.setSelectedPosition(position);
		owner.dailyListAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_PLAYWithGroup");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithGroup",
				currentMusic);
		intent.putExtras(bundle);
		owner.sendBroadcast(intent);
	}
}
