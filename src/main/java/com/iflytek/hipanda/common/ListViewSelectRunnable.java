/*
 * Selects the row one before the given position, so 5 selects 4, while 0 selects 0 because -1 is
 * no valid index.
 */
package com.iflytek.hipanda.common;

import android.widget.ListView;

class ListViewSelectRunnable implements Runnable {
	private final int position;
	private final ListView listView;
	
	ListViewSelectRunnable(int position, ListView listView) {
		this.position = position;
		this.listView = listView;
	}
	
	@Override
	public void run() {
		if (position != 0) {
			listView.setSelection(position - 1);
		} else {
			listView.setSelection(position);
		}
	}

}
