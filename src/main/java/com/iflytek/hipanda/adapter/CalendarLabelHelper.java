/*
 * Sets the day and month labels for one row of a dated record list. Labels appear only on the
 * first row of each run of records sharing a month and day. That first row shows 今天 with an empty
 * month label when the date matches today's month and day; the year is never compared.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.widget.TextView;

import com.iflytek.hipanda.childshow.model.RecordInfoEntity;

import java.util.Calendar;
import java.util.List;

public class CalendarLabelHelper {
	
	private static final String TAG = CalendarLabelHelper.class.getSimpleName();
	
	private static CalendarLabelHelper instance;
	
	/**
	 * Created lazily on first use; synchronized so concurrent first calls still get one instance.
	 */
	public static synchronized CalendarLabelHelper getInstance() {
		if(instance == null) {
			instance = new CalendarLabelHelper();
		}
		return instance;
	}
	
	public void bindDateLabels(List<RecordInfoEntity> list, int position, TextView todayTextView, TextView monthTextView) {
		int mDay = list.get(position).getmDay();
		int mmonth = list.get(position).getmMonth();
		
		String strDay = String.valueOf(mDay);
        
        Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(calendar.DATE);
		// Calendar.MONTH counts from 0, so 1 is added to match mmonth, which is printed directly
		// before 月; for example, March gives 2 + 1 = 3.
		int currentMonth = calendar.get(calendar.MONTH)+1;
		
		//if is 4,change to 04
		if(strDay.length() == 1) {
			// Example: day 4 becomes "04", while 17 stays "17".
			strDay = "0" + mDay;
		}
		Log.d(TAG,"mDay:"+mDay + "  mMonth:" + mmonth);
		Log.d(TAG,"position:"+position);
		
		// For position 0 the left side short-circuits, so list.get(position - 1) is never called
		// with -1. Example: days 17, 17 and 16 of the same month label rows 0 and 2 and blank out
		// row 1.
		if(position == 0 || //当position为0的时候说明是第一条  必须要显示日期
				
			//当当前项的日期和前一项的日期不一样时则会显示 比如第一项的日期是17号  
			//而第二项的日期是16或15号  则会显示16或15号
			(list.get(position-1).getmMonth()!= mmonth || list.get(position-1).getmDay() != mDay)
			) {// mark date
			
			
			//当前日期的月份==当前月份和当前日期==今天日期的时候要显示今天
			if(mmonth == currentMonth && mDay ==currentDay) {
				todayTextView.setText("今天");
				monthTextView.setText("");
			} else {
				todayTextView.setText(strDay);
				monthTextView.setText(mmonth + "月");
			}
			
		} else {// none mark date
			
			todayTextView.setText("");
			monthTextView.setText("");
		}
	}
}
