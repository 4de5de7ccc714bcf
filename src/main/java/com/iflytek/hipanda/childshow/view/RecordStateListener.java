/*
 * Dialog callback for the discard prompt. On LocalRecordDelete it logs the confirmation, deletes
 * the recording through the recorder's engine and aborts recording in the window. On
 * LocalRecordDeleteCancle it only logs the cancel, and any other state does nothing.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

class RecordStateListener implements DialogCallback
{

	final RecordWindow recordWindow;

	RecordStateListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onRecordAction(RecordInfoEntity recordItem, RecordState recordModel, String message)
	{
		switch (recordModel)
		{
			case LocalRecordDelete:
				ActionLogger.logAction(R.string.umid_Giveuptips_Yes_clk);
				recordWindow.recorder.engine.deleteRecording();
				recordWindow.abortRecording();
				break;
			case LocalRecordDeleteCancle:
				ActionLogger.logAction(R.string.umid_Giveuptips_Cancel_clk);
				break;
		}
	}
}
