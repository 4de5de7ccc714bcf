/*
 * Opens SystemMenuWindow on its systemSet child page from the need-Wi-Fi dialog, then closes the
 * dialog.
 */
package com.iflytek.hipanda.common;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.SystemMenuWindow;

class NeedWifiSettingsClickListener implements View.OnClickListener {
	final DialogHelper.NeedWifiDialog dialog;
	
	NeedWifiSettingsClickListener(DialogHelper.NeedWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// This uses the static DialogHelper.theContext rather than the dialog's own context, so it
		// must be set before a click.
		intent.setClass(DialogHelper.theContext,
				SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME",
				"systemSet");
		DialogHelper.theContext.startActivity(intent);
		dialog.dismiss();
	}

}
