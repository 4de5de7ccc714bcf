/*
 * On click, chooses the first entry of AgeAdapter.ageCodes as the age and hands it to the dialog's
 * oneItemSelect, as a list pick would.
 */
package com.iflytek.hipanda.common;

import android.view.View;

import com.iflytek.hipanda.adapter.AgeAdapter;

class SetAgeDefaultClickListener implements View.OnClickListener {
	final DialogHelper.SetAgeDialog dialog;
	
	SetAgeDefaultClickListener(DialogHelper.SetAgeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int defAgeCode = AgeAdapter.ageCodes[0];
		dialog.oneItemSelect(defAgeCode);
	}

}
