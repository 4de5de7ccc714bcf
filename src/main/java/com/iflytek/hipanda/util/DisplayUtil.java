package com.iflytek.hipanda.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
	
	private static final String TAG = DisplayUtil.class.getSimpleName();
	
	static public int screenHeight;
	static public int screenWidth;
	
	static public DisplayMetrics displayMetrics = null;
	
	static public int getScreenHeight() {
		return screenHeight;
	}

	static public void setScreenHeight(int screenHeight) {
		DisplayUtil.screenHeight = screenHeight;
	}

	static public void setScreenWidth(int scrennWidth) {
		DisplayUtil.screenWidth = scrennWidth;
	}
	
	static public int getScreenWidth() {
		return screenWidth;
	}
	
	static public int dpToPx(Context context, float dp){
		if(displayMetrics == null){
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	static public int dpToPx(Context context, int dp){
		if(displayMetrics == null){
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	static public float getDensity(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics != null? metrics.density : 8;
	}
	
}
