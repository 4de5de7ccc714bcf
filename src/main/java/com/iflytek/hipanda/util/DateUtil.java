/*
 * Static helpers that parse server timestamps into Dates, render the gap between two Dates as a
 * Chinese "N units ago" label, and derive a whole-year age from a birthday string. Parse failures
 * are printed and give null or 0.
 */
package com.iflytek.hipanda.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static Date parseDate(String dataStr){
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			// Replacing "T" with a space lets strings with a T between date and time match the
			// pattern; dataStr must not be null.
			d = sf.parse(dataStr.replace("T", " "));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	public static String formatTimeAgo(Date prevDate, Date nextDate){
		String ret = null;
		if(prevDate == null || nextDate == null)
			return ret;
		
		long diff = nextDate.getTime() - prevDate.getTime();
		
		// A nextDate earlier than prevDate is clamped, so the label reads 0 seconds rather than a
		// negative count.
		if (diff < 0) diff = 0;
		
		// Each unit truncates and steps up at its boundary: 90,000 ms gives 1 minute, and
		// 7,200,000 ms gives 2 hours.
		if(diff < 60*1000){
			ret = (diff/1000) + "秒前";
		} else if(diff < 60*60*1000){
			ret = (diff/1000/60) + "分钟前";
		} else if(diff < 24*60*60*1000){
			ret = (diff/60/60/1000) + "小时前"; 
		} else {
			ret = (diff/1000/60/60/24) + "天前";
		}
		
		return ret;
		
	}
	
	public static int getAgeFromBirthday(String birthday){
		int age = 0;
		
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			Date bd = sf.parse(birthday);
			Calendar c = Calendar.getInstance();
			c.setTime(bd);
			int by = c.get(Calendar.YEAR);
			int bm = c.get(Calendar.MONTH);
			int bd2 = c.get(Calendar.DATE);
			
			Date nd = new Date();
			c.setTime(nd);
			int ny = c.get(Calendar.YEAR);
			int nm = c.get(Calendar.MONTH);
			int nd2 = c.get(Calendar.DATE);
			
			// Only year and month are compared: a year gap of 5 with the birth month 2 later in
			// the year gives (60 - 2) / 12 = 4.
			age = ((ny - by)*12 + (nm - bm))/12;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return age;
	}
	
}
