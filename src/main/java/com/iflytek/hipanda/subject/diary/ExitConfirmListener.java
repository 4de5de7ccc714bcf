package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * Leaving the recording view without saving was confirmed: the recording is
 * dropped and the view closed.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final DiaryRecordView view;

	ExitConfirmListener(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.finish();
	}
}
