/*
 * Click handler that tells RecordWindow to finish the current recording; the clicked view is
 * ignored.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class RecordWindowSecondClickListener implements View.OnClickListener
{

	final RecordWindow recordWindow;

	RecordWindowSecondClickListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onClick(View v)
	{
		recordWindow.finishRecording();
	}
}
