/*
 * Dialog callback that submits the dialog's message as a comment through
 * TopPlayerActivity.submitComment, ignoring the record item and state passed with it.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

class RecordStateTitleListener implements DialogCallback
{

	final TopPlayerActivity topPlayerActivity;

	RecordStateTitleListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onRecordAction(RecordInfoEntity recordItem, RecordState recordModel, String message)
	{
		this.topPlayerActivity.submitComment(message);
	}
}
