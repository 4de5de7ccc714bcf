/*
 * Receives the server reply to a statistics upload and only logs it; errors go to the base
 * Listener's onError.
 */
package com.iflytek.hipanda.common;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;

class StatisticsResponseListener extends com.duowan.mobile.netroid.Listener {
	final StatisticsHelper statisticsHelper;
	
	StatisticsResponseListener(StatisticsHelper h) {
		this.statisticsHelper = h;
	}
			
		@Override
		public void onSuccess(Object data) {
			// data must be a String, or the cast throws before logging.
			String  response = (String) data;
			logSuccess(response);
		}
		
		public void logSuccess(String response){
			try {
				Log.i("","StatisticsHelper:onSuccess "+response);
			} catch (Exception e) {
				
			}
		}
		
		@Override
		public void onError(NetroidError error) {
			super.onError(error);
		}
	}
