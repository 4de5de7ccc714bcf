/*
 * Receives a Netroid response holding a JSON array of activities, finds the one whose id matches
 * the detail window's activityId, stores it on the window and asks the window to bind it. Any
 * request error shows a short no-network toast instead.
 */
package com.iflytek.hipanda.childshow.view;

import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.childshow.model.ActivityEntity;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityListCallback extends Listener {

	final ActivityDetailWindow activityDetailWindow;

	ActivityListCallback(ActivityDetailWindow parent) {
		this.activityDetailWindow = parent;
	}

	@Override
	public void onSuccess(Object response) {
		// The Netroid response is cast to String here, so this listener relies on the request
		// delivering text.
		parseActivities((String) response);
	}
	
	/**
	 * 解析活动数据
	 */
	public void parseActivities(String response) {
		try {
			JSONArray activitiesResponse = new JSONArray(response);
			if (activitiesResponse != null && activitiesResponse.length() > 0) {

				for (int i = 0; i < activitiesResponse.length(); i++) {
					JSONObject activityObj = activitiesResponse.optJSONObject(i);
					if (activityObj != null) {
						ActivityEntity activityEntity = new ActivityEntity(
								activityObj);
						// Both ids must be positive, so a window id of 0 or an entry without an
						// aid never matches. The first match wins and the loop stops, so later
						// entries with the same aid are ignored.
						if (activityEntity != null
								&& activityDetailWindow.activityId > 0
								&& activityEntity.getAid() > 0
								&& (activityDetailWindow.activityId == activityEntity
										.getAid())) {
							activityDetailWindow.activity = activityEntity;
							activityDetailWindow.bindActivity();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Bad JSON only prints a stack trace and leaves the window's activity as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		Toast.makeText(activityDetailWindow, "当前无网络哦!!!", Toast.LENGTH_SHORT)
		.show();
	}

}
