/*
 * Runnable that shows AnimEntrance's cached bitmap in its avatar view and does nothing while no
 * bitmap is cached.
 */
package com.iflytek.hipanda.view;

class SetBitmapRunnable implements Runnable {
	final AnimEntrance entrance;

	SetBitmapRunnable(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void run() {
		if (entrance.cachedBitmap != null) {
			entrance.avatarView.setImageBitmap(entrance.cachedBitmap);
		}
	}
}
