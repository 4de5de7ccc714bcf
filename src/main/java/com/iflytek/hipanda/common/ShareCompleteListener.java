/*
 * Listens for the outcome of a ShareSDK share. On completion, if a message was shared, it uploads
 * a statistics record of type 6 with the message id. The integral event 2002 is then uploaded with
 * value 0. Errors and cancels are ignored.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCompleteListener implements PlatformActionListener {
	private final ShareHelper.ShareInfo shareInfo;
	private final Activity activity;
	
	ShareCompleteListener(ShareHelper.ShareInfo info, Activity activity) {
		this.shareInfo = info;
		this.activity = activity;
	}
	
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		
	}

		@Override
		public void onComplete(Platform platform, int enent,
				HashMap<String, Object> arg2) {
			if(shareInfo.isMsgShared){
				Log.i("","StatisticsHelper share onComplete");
				StatisticsHelper.UploadStaticsParam params = new StatisticsHelper.UploadStaticsParam(activity, 6, shareInfo.sharedMsgId);
				StatisticsHelper sh = new StatisticsHelper();
				sh.uploadStatistics(params);
			}
			// This upload runs whether or not a message was shared.
			IntegralHelper.getInstance(activity.getApplication()).uploadIntegral("2002", 0L);
			Log.i("","uploadIntegral share onComplete");
		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
		}
	}
