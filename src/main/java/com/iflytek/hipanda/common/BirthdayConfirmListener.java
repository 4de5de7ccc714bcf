/*
 * Handles confirm in the birthday dialog: the entered date becomes an age code and label, which
 * are saved with the birthday in app settings. The dialog is closed, MainWindow refreshes its
 * fragments and age icon when it owns the dialog, and the event is reported.
 */
package com.iflytek.hipanda.common;

import android.view.View;
import android.widget.EditText;

import com.iflytek.hipanda.adapter.AgeAdapter;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.umeng.ClickEventReporter;

class BirthdayConfirmListener implements View.OnClickListener {
	final DialogHelper.BirthdayDialog birthdayDialog;
	private final EditText text;
	
	BirthdayConfirmListener(DialogHelper.BirthdayDialog dialog, EditText text) {
		this.birthdayDialog = dialog;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		APPSettingHelper settingHelper = APPSettingHelper.getIt(
				birthdayDialog.theContext);
		String date = text.getText().toString();
		// CommonUtil.calAge derives an age from the date text, and AgeAdapter.codeOf maps that age
		// to a code.
		int age = AgeAdapter.codeOf(CommonUtil.calAge(date));
		String ageCN = AgeAdapter.labelOf(age);
		APPSettingHelper.setInt(birthdayDialog.theContext, "split_age", age);
		APPSettingHelper.setString(birthdayDialog.theContext, "split_age_text", ageCN);
		settingHelper.setUserBirthday(date);
		birthdayDialog.dismiss();
		if(birthdayDialog.theContext instanceof MainWindow){
		MainWindow window = (MainWindow) birthdayDialog.theContext;
		window.initFragments();
		window.setAgeIcon(age);
		}
		ClickEventReporter.reportChildAgeHipandaEnter(birthdayDialog.theContext);
	}
	
}
