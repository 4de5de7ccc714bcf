/*
 * Click handler that starts recording through RecordWindow.startRecording; the clicked view is not
 * used.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class RecordWindowActionClickListener implements View.OnClickListener
{

	final RecordWindow recordWindow;

	RecordWindowActionClickListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onClick(View v)
	{
		recordWindow.startRecording();
	}
}
