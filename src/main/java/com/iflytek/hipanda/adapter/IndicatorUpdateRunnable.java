/*
 * Paints the adapter's current indicator views with the file icon and green text, the same look
 * getView gives downloaded albums.
 */
package com.iflytek.hipanda.adapter;

import com.iflytek.hipanda.R;

class IndicatorUpdateRunnable implements Runnable {
	final AlbumItemAdapter adapter;

	IndicatorUpdateRunnable(AlbumItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.indicatorIcon.setImageResource(R.drawable.actions_file);
		adapter.indicatorText.setTextColor(adapter.context.getResources()
				.getColor(R.color.textGreen));
	}

}
