/*
 * Maps a tapped row to the age code at the same index in AgeAdapter.ageCodes and hands it to the
 * dialog, so the list rows must line up with that array; row 2 selects ageCodes[2].
 */
package com.iflytek.hipanda.common;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.adapter.AgeAdapter;

class SetAgeListItemClickListener implements AdapterView.OnItemClickListener {
	final DialogHelper.SetAgeDialog dialog;
	
	SetAgeListItemClickListener(DialogHelper.SetAgeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int ageCode = AgeAdapter.ageCodes[position];
		dialog.oneItemSelect(ageCode);
	}

}
