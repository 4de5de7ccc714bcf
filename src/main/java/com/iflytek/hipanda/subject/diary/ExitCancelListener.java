package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * Leaving the recording view was cancelled: the recording stays.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
	private final DiaryRecordView view;

	ExitCancelListener(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
