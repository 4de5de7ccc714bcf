/*
 * Dialog callback that copies the dialog's message into RecordWindow's description text, whatever
 * record item or state comes with it.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

class RecordStateTextListener implements DialogCallback
{

	final RecordWindow recordWindow;

	RecordStateTextListener(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onRecordAction(RecordInfoEntity recordItem, RecordState recordModel, String message)
	{
		recordWindow.descriptionText.setText(message);
	}
}
