/*
 * Click handler for FirstHelpWindow that records show_first_help = 1 in the app settings and then
 * closes the window.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.common.APPSettingHelper;

class FirstHelpDoneClickListener implements View.OnClickListener {
	final FirstHelpWindow window;

	FirstHelpDoneClickListener(FirstHelpWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		APPSettingHelper.setInt(window.getApplicationContext(),
				"show_first_help", 1);
		window.finish();
	}
}
