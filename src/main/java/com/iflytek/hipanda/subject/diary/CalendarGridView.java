/*
 * Seven-column grid that the diary calendar uses for both the weekday header and the day cells. It
 * sets one-pixel spacing, the calendar background colour and a small left padding that centres the
 * columns.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;

/**
 * 日历的网格视图
 *
 */
public class CalendarGridView extends GridView {

	private Context context;
	
	public CalendarGridView(Context context, LinearLayout.LayoutParams lp) {
		super(context);
		// The context must be an Activity, since its window manager supplies the display width.
		this.context = context;
		this.setLayoutParams(lp);
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(1);
		this.setHorizontalSpacing(1);
		this.setBackgroundColor(getResources().getColor(R.color.bg_calendar));
		// 按单元格宽度计算左边距，使七列居中
		WindowManager windowManager = ((Activity)this.context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int cellWidth = display.getWidth() / 7;
		// On a 1080-pixel display the cell width is 154 and seven cells take 1078, so the padding
		// is 1. The padding is half the remainder of division by 7, so it is always 0 to 3.
		this.setPadding((display.getWidth()-(cellWidth*7))/2, 0, 0, 0);
	}
	
}
