package com.iflytek.hipanda.childshow.view;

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
	public void onResult(RecordInfoEntity recordItem, RecordState recordModel, String message)
	{
		switch (recordModel)
		{
			case LocalRecordDelete:
				ActionLogger.logAction(2131230842);
				recordWindow.recorder.controller.getPlayer();
				recordWindow.onRecordDeleted();
				break;
			case LocalRecordDeleteCancle:
				ActionLogger.logAction(2131230843);
				break;
		}
	}
}
