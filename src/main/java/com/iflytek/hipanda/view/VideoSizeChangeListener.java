/*
 * Re-applies screen mode 1 whenever the custom VideoView reports a size change, the same mode
 * VideoPreparedListener sets on start. The isFullScreen flag is left as it is.
 */
package com.iflytek.hipanda.view;

import com.iflytek.component.videoplayer.VideoView.MySizeChangeLinstener;

class VideoSizeChangeListener implements MySizeChangeLinstener {

	final PlayVideoControlWindow owner;

	VideoSizeChangeListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public void doMyThings() {
		owner.setScreenMode(1);

	}

}
