/*
 * Opens a wheel calendar picker when the birthday field is tapped. The picker starts at today's
 * date, and its result goes to BirthdayWheelListener, which writes back into the same text field.
 */
package com.iflytek.hipanda.common;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.iflytek.component.wheelview.NewCaledarDialog;
import com.iflytek.hipanda.R;

import java.util.Calendar;

class BirthdayPickerClickListener implements View.OnClickListener {
	final DialogHelper.BirthdayDialog birthdayDialog;
	private final EditText text;
	
	BirthdayPickerClickListener(DialogHelper.BirthdayDialog dialog, EditText text) {
		this.birthdayDialog = dialog;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		final NewCaledarDialog dialog = new NewCaledarDialog(birthdayDialog.theContext, R.style.dialog);
		dialog.WheelButtonListener = new BirthdayWheelListener(this, dialog, text);
		dialog.show();
		Window window = dialog.getWindow();
		Display disp = birthdayDialog.theContext.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// The dialog takes 90% of the display width, so a 720-pixel display gives 648.
		p.width = (int) ((disp.getWidth()) * 0.9);
		window.setAttributes(p);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January is passed as 0.
		dialog.setCurrentYearMonthDay(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}
	
}
