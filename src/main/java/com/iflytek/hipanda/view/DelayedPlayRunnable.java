/*
 * Runnable that re-enables AnimEntrance's buttons; MusicPlayClickListener posts it one second
 * after a play click.
 */
package com.iflytek.hipanda.view;

class DelayedPlayRunnable implements Runnable {
	final MusicPlayClickListener parent;

	DelayedPlayRunnable(MusicPlayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.entrance.setButtonsEnabled(true);
	}
}
