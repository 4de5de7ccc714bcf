/*
 * Date picker dialog built from three WheelViews whose indexes map to a date. Year index i is 1950
 * plus i, up to the current year; the month index is zero-based; the day index is the day minus
 * one. Whenever the year or month wheel changes, updateDays swaps in a day adapter sized to that
 * month.
 */
package com.iflytek.component.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择对话框
 */
public class NewCaledarDialog extends Dialog {
	private static final int START_YEAR = 1950;

	/** 点击确定时回调选中的日期 */
	public WheelButton WheelButtonListener;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private final int endYear = Calendar.getInstance().get(Calendar.YEAR);

	public interface WheelButton {
		/**
		 * @param d    显示用的日期，如"2014年03月08日"
		 * @param date yyyy-MM-dd格式的日期
		 */
		void Click(String d, String date);
	}

	public NewCaledarDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_newcaledar);
		yearWheel = (WheelView) findViewById(R.id.newcaledar_year);
		monthWheel = (WheelView) findViewById(R.id.newcaledar_month);
		dayWheel = (WheelView) findViewById(R.id.newcaledar_day);

		yearWheel.setViewAdapter(new NumericWheelAdapter(getContext(), START_YEAR, endYear, "%d年"));
		monthWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12, "%02d月"));
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);
		updateDays();

		OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(dateChanged);
		monthWheel.addChangingListener(dateChanged);

		findViewById(R.id.newcaledar_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: year index 64, month index 2 and day index 7 give "2014年03月08日" and
				// "2014-03-08".
				int year = START_YEAR + yearWheel.getCurrentItem();
				int month = monthWheel.getCurrentItem() + 1;
				int day = dayWheel.getCurrentItem() + 1;
				// With a listener set, this handler leaves the dialog open; it dismisses only when
				// no listener is set.
				if (WheelButtonListener != null) {
					WheelButtonListener.Click(
							String.format("%d年%02d月%02d日", year, month, day),
							String.format("%d-%02d-%02d", year, month, day));
				} else {
					dismiss();
				}
			}
		});
		findViewById(R.id.newcaledar_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 设置当前显示的日期
	 * 
	 * @param month 从0开始的月份（同Calendar.MONTH）
	 */
	public void setCurrentYearMonthDay(int year, int month, int day) {
		// The wheels are null until onCreate runs, so earlier calls are ignored.
		if (yearWheel == null)
			return;
		yearWheel.setCurrentItem(year - START_YEAR);
		monthWheel.setCurrentItem(month);
		// Called directly because the changing listener fires only when the month index actually
		// changes; it also sizes the day wheel before the day is set.
		updateDays();
		dayWheel.setCurrentItem(day - 1);
	}

	/** 根据选中的年月更新当月的天数 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// Clearing drops today's day of month; otherwise choosing February while today is the 31st
		// would roll the lenient calendar into March and report 31 days.
		calendar.clear();
		calendar.set(Calendar.YEAR, START_YEAR + yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the chosen day where possible: day 31 (index 30) becomes index 29 when April is
		// chosen.
		int current = Math.min(dayWheel.getCurrentItem(), maxDays - 1);
		dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, maxDays, "%02d日"));
		dayWheel.setCurrentItem(current);
	}
}
