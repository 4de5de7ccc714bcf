/*
 * Click handler that forwards the click to RecordWindow.playRecord, passing along the view that
 * was clicked.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class RecordPlayClickListener implements View.OnClickListener
{

	final RecordWindow recordWindow;

	RecordPlayClickListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onClick(View v)
	{
		recordWindow.playRecord(v);
	}
}
