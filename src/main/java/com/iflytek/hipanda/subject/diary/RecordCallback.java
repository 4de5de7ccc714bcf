package com.iflytek.hipanda.subject.diary;

/**
 * Passes the recorder's events to the {@link DiaryRecordView}'s handler, on
 * the main thread.
 */
class RecordCallback implements Recorder.RecordListener {
	private final DiaryRecordView view;

	RecordCallback(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onVolume(int level) {
		view.eventHandler.obtainMessage(ActionHandler.MSG_VOLUME, level, 0).sendToTarget();
	}

	@Override
	public void onRecorded(int ms) {
		view.eventHandler.obtainMessage(ActionHandler.MSG_PROGRESS, ms, 0).sendToTarget();
	}

	@Override
	public void onError() {
		view.eventHandler.obtainMessage(ActionHandler.MSG_ERROR).sendToTarget();
	}
}
