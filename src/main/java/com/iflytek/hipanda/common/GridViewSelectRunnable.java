/*
 * Selects the item one before the given position, so 5 selects 4, while 0 selects 0 because -1 is
 * no valid index.
 */
package com.iflytek.hipanda.common;

import android.widget.GridView;

class GridViewSelectRunnable implements Runnable {
	private final int position;
	private final GridView gridView;
	
	GridViewSelectRunnable(int position, GridView gridView) {
		this.position = position;
		this.gridView = gridView;
	}

	@Override
	public void run() {
		if (position != 0) {
			gridView.setSelection(position - 1);
		} else {
			gridView.setSelection(position);
		}

	}
}
