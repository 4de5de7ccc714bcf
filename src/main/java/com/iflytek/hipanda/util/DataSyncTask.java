package com.iflytek.hipanda.util;

import android.content.Context;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.data.SubjectType;
import com.iflytek.hipanda.game.source.SourceDataListener;

/**
 * Brings the child mode's content up to date: the items of every channel and
 * the message box. {@link #running} is true meanwhile (the main page shows a
 * download sign).
 */
public class DataSyncTask {
	public static volatile boolean running = false;
	private static long lastSync = 0;
	private static final long INTERVAL = 6 * 3600 * 1000L;

	private final Context context;

	public DataSyncTask(Context context) {
		this.context = context;
	}

	/**
	 * Syncs unless synced within the last hours ({@code force} syncs anyway);
	 * {@code listener} (may be null) is told when it has been started.
	 */
	public void sync(boolean force, final SourceDataListener listener) {
		long now = System.currentTimeMillis();
		if (running || (!force && now - lastSync < INTERVAL)) {
			if (listener != null) {
				listener.onFinish(SourceDataListener.STATE_LOAD_CANCELED);
			}
			return;
		}
		running = true;
		lastSync = now;
		new Thread("DataSyncTask") {
			@Override
			public void run() {
				try {
					PandaApp app = PandaApp.getInstance(context);
					int[] tags = { SubjectType.MUSIC, SubjectType.STORY, SubjectType.POETRY, SubjectType.MATH };
					for (int tag : tags) {
						app.getSubject(tag).update();
					}
					app.getMessageManager().checkNewMessage();
				} finally {
					running = false;
				}
				if (listener != null) {
					listener.onFinish(SourceDataListener.STATE_LOAD_SUCEED);
				}
			}
		}.start();
	}
}
