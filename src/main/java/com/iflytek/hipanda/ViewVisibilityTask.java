/*
 * Runnable that applies a stored visibility constant to one view when it runs, so the change can
 * be posted to the thread that owns the view.
 */
package com.iflytek.hipanda;

import android.view.View;

/**
 * 在UI线程设置视图的可见性
 */
class ViewVisibilityTask implements Runnable {
	final PandaMain activity;
	private final View view;
	private final int visibility;

	ViewVisibilityTask(PandaMain activity, View view, int visibility) {
		this.activity = activity;
		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		view.setVisibility(visibility);
	}
}
