/*
 * Click handler that asks RecordWindow to confirm exiting; the clicked view is ignored and the
 * rest is left to confirmExit.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class RecordWindowClickListener implements View.OnClickListener
{

	final RecordWindow recordWindow;

	RecordWindowClickListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onClick(View v)
	{
		recordWindow.confirmExit();
	}
}
