/*
 * Accepts the date chosen in the wheel picker only when DialogHelper's ComparisonData check
 * passes, copying it into the birthday field and closing the picker; otherwise it shows a tip that
 * the birthday cannot be later than today and leaves the picker open.
 */
package com.iflytek.hipanda.common;

import android.widget.EditText;

import com.iflytek.component.wheelview.NewCaledarDialog;

class BirthdayWheelListener implements NewCaledarDialog.WheelButton {
	final BirthdayPickerClickListener outerListener;
	private final EditText text;
	private final NewCaledarDialog pickerDialog;
	
	BirthdayWheelListener(BirthdayPickerClickListener birthdayPickerClickListener,
			NewCaledarDialog d, EditText text) {
		this.outerListener = birthdayPickerClickListener;
		this.pickerDialog = d;
		this.text = text;
	}
	
	@Override
	public void Click(String d, String date) {
		boolean com = outerListener.birthdayDialog.dialogHelper.ComparisonData(date);
		if (com) {
			pickerDialog.dismiss();
			text.setText(date);
		}else{
			TipMsgHelper.ShowLMsg(outerListener.birthdayDialog.getContext(),
					"生日不能大于今天");
		}

	}
}
