/*
 * Static front for Umeng analytics through MobclickAgent: init configures the library and keeps
 * the main activity, which event tracking needs to turn resource ids into event names; page and
 * session calls pair up in a fixed order.
 */
package com.iflytek.hipanda.platform.common.util.io;

import android.content.Context;

import com.iflytek.hipanda.platform.main.PandaMain;
import com.umeng.analytics.MobclickAgent;

public class EventTracker {
	public static PandaMain activity = null;
	public static Context appContext = null;
	public static void init(PandaMain mainActivity,boolean isDebugMode){
		activity = mainActivity;
		MobclickAgent.setDebugMode(isDebugMode);
		MobclickAgent.updateOnlineConfig(mainActivity);
		// Turns off the library's automatic activity duration tracking, so pages are reported by
		// name through startPage and endPage.
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	public static void trackEventById(int eventKey){
		trackEvent(activity, eventKey);
	}
	
	public static void trackEvent(Context context,int eventKey){
		// init must have run first, since the stored activity resolves the id.
		MobclickAgent.onEvent(context, activity.getString(eventKey));
	}
	
	public static void startPage(String pageName){
		MobclickAgent.onPageStart(pageName);
	}
	
	public static void endPage(String pageName){
		MobclickAgent.onPageEnd(pageName);
	}
	
	public static void resumeWithPage(Context context,String pageName){
		resumeSession(context);
		startPage(pageName);
	}
	
	public static void pauseWithPage(Context context,String pageName){
		endPage(pageName);
		pauseSession(context);
	}
	
	public static void resumeSession(Context context){
		MobclickAgent.onResume(context);
	}
	
	public static void pauseSession(Context context){
		MobclickAgent.onPause(context);
	}
}
