/*
 * Shows the record-error popup, built from the layout_record_error view, at the bottom centre of
 * the app window. The talker's popupWindow field is shared state with ErrorPopupDismisser, which
 * closes it and sets it back to null.
 */
package com.iflytek.hipanda.platform.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.iflytek.hipanda.R;
import org.cocos2d.nodes.CCDirector;

class RecordErrorRunnable implements Runnable {

	final Talker talker;

	RecordErrorRunnable(Talker talker) {
		this.talker = talker;
	}

	@Override
	public void run() {
		LayoutInflater inflater = (LayoutInflater) CCDirector.sharedDirector().theApp
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.layout_record_error, null);
		// 确定
		Button btnOK = (Button) popupView.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new ErrorPopupDismisser(this));
		// A window still held in the field is reused with its own view, so only a null field gets
		// the view just inflated.
		if (talker.popupWindow == null) {
			talker.popupWindow = new PopupWindow(popupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// An already visible popup is left as it is, so repeated runs never stack popups.
		if (!talker.popupWindow.isShowing()) {
			talker.popupWindow.setFocusable(true);
			talker.popupWindow.setOutsideTouchable(true);
			// An ARGB colour: partly transparent black behind the popup.
			talker.popupWindow.setBackgroundDrawable(new ColorDrawable(
					0xb0000000));
			talker.popupWindow.update();
			talker.popupWindow.showAtLocation(CCDirector.sharedDirector().theApp.getWindow()
					.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
