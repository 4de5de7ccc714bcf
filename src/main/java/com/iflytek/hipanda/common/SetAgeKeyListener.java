/*
 * Treats the back key in the age dialog as picking the default age, the first code in
 * AgeAdapter.ageCodes, and reports the back press.
 */
package com.iflytek.hipanda.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.hipanda.adapter.AgeAdapter;
import com.iflytek.umeng.ClickEventReporter;

class SetAgeKeyListener implements DialogInterface.OnKeyListener {
	final DialogHelper.SetAgeDialog setAgeDialog;
	
	SetAgeKeyListener(DialogHelper.SetAgeDialog dialog) {
		this.setAgeDialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int defAge = AgeAdapter.ageCodes[0];
			setAgeDialog.oneItemSelect(defAge);
			ClickEventReporter.reportChildAgeBack(setAgeDialog.theContext);
			// Returning true consumes the key, so the dialog's own back handling does not also
			// run; other keys return false and proceed as usual.
			return true;
		}
		return false;
	}
}
