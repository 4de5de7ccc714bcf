package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

import com.iflytek.hipanda.R;

/**
 * Saving the finished recording was confirmed: it is saved as the save
 * button does, and the view closes.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {
	private final DiaryRecordView view;

	SaveConfirmListener(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.findViewById(R.id.seg_mid).performClick();
	}
}
