/*
 * Closes the talker's shared popup when OK is clicked, then clears the field so the next error run
 * builds a fresh window.
 */
package com.iflytek.hipanda.platform.main.view;

import android.view.View;

class ErrorPopupDismisser implements View.OnClickListener {

	private final RecordErrorRunnable popup;

	ErrorPopupDismisser(RecordErrorRunnable popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.talker.popupWindow != null
				&& popup.talker.popupWindow.isShowing()) {
			popup.talker.popupWindow.dismiss();
			popup.talker.popupWindow = null;
		}
	}

}
