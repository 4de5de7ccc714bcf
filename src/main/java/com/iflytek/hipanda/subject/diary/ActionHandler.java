package com.iflytek.hipanda.subject.diary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.hipanda.R;

/**
 * Shows the recording's events on the {@link DiaryRecordView}: the wave of
 * the volume, the recorded time, and a failure (the view closes).
 */
class ActionHandler extends Handler {
	static final int MSG_VOLUME = 1;
	static final int MSG_PROGRESS = 2;
	static final int MSG_ERROR = 3;

	private final DiaryRecordView view;

	ActionHandler(DiaryRecordView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_VOLUME:
			DiaryRecordView.showWaveLevel(view, msg.arg1);
			break;
		case MSG_PROGRESS:
			view.addProgress(msg.arg1);
			break;
		case MSG_ERROR:
			Toast.makeText(view.getContext(), R.string.diary_state_0_1, Toast.LENGTH_SHORT).show();
			view.finish();
			break;
		default:
			break;
		}
	}
}
