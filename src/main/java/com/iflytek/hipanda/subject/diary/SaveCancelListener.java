package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * The finished recording is not kept: it is dropped and the view is ready to
 * record again.
 */
class SaveCancelListener implements DialogInterface.OnClickListener {
	private final DiaryRecordView view;

	SaveCancelListener(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.releaseRecord();
		view.resetTimer();
		view.applyState(0);
	}
}
