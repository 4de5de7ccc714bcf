/*
 * Builds its content in code: a year column and a month column, each with "+", the value and "-".
 * All six view clicks go to the one onClick, which changes the year or month and calls updateText.
 * updateText clamps the year into minYear..maxYear and redraws both texts. Confirm passes the
 * current values to the set listener. The cancel button calls cancel(), which, like the back key,
 * runs the OnCancelListener that tells the cancel listener. Texts stay empty until a setter or a
 * click first calls updateText.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.datepicker.DatePickerListener;

/**
 * Picks a year and a month (0..11) with +/- buttons; confirm tells the set
 * listener, cancel / back tells the cancel listener.
 */
public class YearMonthPickerDialog extends AlertDialog implements View.OnClickListener {
	private final DatePickerListener setListener;
	private final DatePickerListener cancelListener;
	private int year;
	private int month;
	/**
	 * Default range. A year never set stays 0 and becomes 1900 on the first updateText.
	 */
	private int minYear = 1900;
	private int maxYear = 2100;
	private final TextView yearText;
	private final TextView monthText;
	private final Button yearUp;
	private final Button yearDown;
	private final Button monthUp;
	private final Button monthDown;

	public YearMonthPickerDialog(Context context, DatePickerListener setListener,
			DatePickerListener cancelListener) {
		super(context);
		this.setListener = setListener;
		this.cancelListener = cancelListener;

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		yearUp = new Button(context);
		yearText = new TextView(context);
		yearDown = new Button(context);
		monthUp = new Button(context);
		monthText = new TextView(context);
		monthDown = new Button(context);
		// Both columns register this dialog as the click listener, and onClick tells the buttons
		// apart by reference.
		content.addView(column(context, yearUp, yearText, yearDown));
		content.addView(column(context, monthUp, monthText, monthDown));
		setView(content);

		setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null set listener is skipped. The month passed is 0-based, so March is 2.
				if (YearMonthPickerDialog.this.setListener != null) {
					YearMonthPickerDialog.this.setListener.onDateSet(year, month);
				}
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel() runs the OnCancelListener below, so the cancel button and the back key
				// share one path.
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (YearMonthPickerDialog.this.cancelListener != null) {
					// The cancel listener also receives the values shown when the dialog was
					// cancelled.
					YearMonthPickerDialog.this.cancelListener.onDateSet(year, month);
				}
			}
		});
	}

	/**
	 * Stacks "+", the value and "-" vertically. The padding is given in raw pixels, not scaled by
	 * density.
	 */
	private LinearLayout column(Context context, Button up, TextView value, Button down) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column.setPadding(20, 10, 20, 10);
		up.setText("+");
		down.setText("-");
		up.setOnClickListener(this);
		down.setOnClickListener(this);
		value.setGravity(Gravity.CENTER);
		value.setTextSize(22);
		column.addView(up);
		column.addView(value);
		column.addView(down);
		return column;
	}

	public final void setYear(int year) {
		this.year = year;
		updateText();
	}

	/** @param month 0..11 */
	public final void setMonth(int month) {
		this.month = month;
		updateText();
	}

	/**
	 * Changing a bound clamps the current year at once. For example, year 1950 followed by
	 * setMinYear(2000) gives 2000.
	 */
	public final void setMinYear(int minYear) {
		this.minYear = minYear;
		updateText();
	}

	public final void setMaxYear(int maxYear) {
		this.maxYear = maxYear;
		updateText();
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}

	private void updateText() {
		// Only the year is clamped. For example, "+" at 2100 makes 2101, which is set back to 2100
		// here.
		if (year < minYear) {
			year = minYear;
		} else if (year > maxYear) {
			year = maxYear;
		}
		yearText.setText(year + "年");
		// The month is stored 0-based and shown 1-based with two digits: 0 shows "01" and 11 shows
		// "12", each followed by the month suffix.
		monthText.setText(String.format("%1$02d", month + 1) + "月");
	}

	@Override
	public void onClick(View v) {
		if (v == yearUp) {
			year++;
		} else if (v == yearDown) {
			year--;
		} else if (v == monthUp) {
			// Wraps past December: 11 becomes 0.
			month = (month + 1) % 12;
		} else if (v == monthDown) {
			// Adding 11 instead of subtracting 1 keeps the value non-negative: 0 becomes 11,
			// whereas (0 - 1) % 12 would be -1 in Java.
			month = (month + 11) % 12;
		}
		updateText();
	}
}
