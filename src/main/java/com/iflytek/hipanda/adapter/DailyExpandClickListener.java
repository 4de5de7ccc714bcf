/*
 * Toggles the action panel of one daily row, so that at most one row is open after an opening
 * click. Opening clears the flag on every item in dailyList first, while closing clears only this
 * item's flag. The adapter then redraws.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.GetDailyDTO;

import java.util.Iterator;

class DailyExpandClickListener implements View.OnClickListener {
	final SongListAdapter adapter;
	private final GetDailyDTO daily;

	DailyExpandClickListener(SongListAdapter adapter, GetDailyDTO daily) {
		this.adapter = adapter;
		this.daily = daily;
	}

	@Override
	public void onClick(View view) {
		if (!daily.getIsOpenAction()) {
			Iterator iterator = adapter.dailyList.iterator();
			// Example: with row A open and B clicked, A is cleared here and B is set below, so the
			// redraw collapses A and expands B.
			do {
				if (!iterator.hasNext())
					break;
				GetDailyDTO booktape = (GetDailyDTO) iterator
						.next();
				booktape.setIsOpenAction(false);
			} while (true);
			daily.setIsOpenAction(true);
		} else {
			daily.setIsOpenAction(false);
		}
		adapter.notifyDataSetChanged();
	}
}
