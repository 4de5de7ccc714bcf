/*
 * Collects timing lines in memory only while enabled is true: logBegin stamps a line and starts a
 * timer, and the next logEnd appends the elapsed milliseconds.
 */
package com.iflytek.hipanda.platform.common.util.io;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlayTrace {
	public static ArrayList<String> logLines = new ArrayList<String>();
	
	private static long startTime = 0;
	private static boolean enabled = false;
	
	private static String timestamp(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		return sdf.format(date);
	}
	
	public static void logBegin(String msg,boolean isNewSection){
		if(!enabled) return;
		if(isNewSection){
			logLines.add("=========================================================");
		}
		String line = "["+timestamp()+"] "+msg;
		startTime = System.currentTimeMillis();
		logLines.add(line);
	}
	
	public static void logEnd(String msg){
		if(!enabled) return;
		if(startTime==0)return;
		long useTime = System.currentTimeMillis() - startTime;
		// Resetting to zero makes a second logEnd without a new logBegin add nothing; starting at
		// 1000 and ending at 1250 appends "[  msg = 250ms  ]  ".
		startTime = 0;
		String line = "[  "+msg + " = "+useTime+"ms"+"  ]"+"  ";
		logLines.add(line);
	}
}
