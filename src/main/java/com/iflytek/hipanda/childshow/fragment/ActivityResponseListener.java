/*
 * Receives the result of the activity list request for ActivityListFragment. On success it
 * dismisses the loading dialog, stops the list's refresh, parses the JSON array into
 * ActivityEntity objects that replace activityList, and sets a new ActivityAdapter on the list
 * view. On error it dismisses the dialog and shows a tip message.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.childshow.adapter.ActivityAdapter;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.common.TipMsgHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityResponseListener extends com.duowan.mobile.netroid.Listener{
	final ActivityListFragment fragment;
	ActivityResponseListener(ActivityListFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		// The request is a StringRequest, so the response is the body text.
		handleResponse((String )response);
	}

	/* 
	 * Handle the response
	 */
	public void handleResponse(String response) {
		/* Dismiss loading dialog */
		fragment.loadingDialog.dismiss();
		/* Complete the refresh */
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
		}
		
		try {
			JSONArray array = new JSONArray(response);
			// Clearing before parsing makes each response replace the earlier entries; an empty
			// array leaves the list empty.
			fragment.activityList.clear();
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						ActivityEntity entity = new ActivityEntity(object);
						if (entity != null) {
							fragment.activityList.add(entity);
						}
					}
				}
			}
			
			if(fragment.activityList!=null){
				fragment.adapter = new ActivityAdapter(fragment.context,fragment.activityList);
				fragment.listView.setAdapter(fragment.adapter);
			}
		} catch (Exception e) {
            // A body that is not a JSON array is only logged; the dialog and refresh were already
            // ended above.
            Log.e("WonderfulActivityFragment", String.valueOf(e.getMessage()));
        }		
		
		
	}
	 
	@Override
	public void onError(NetroidError error) {		 
		 fragment.loadingDialog.dismiss();
		 TipMsgHelper.ShowMsg(fragment.context, "当前无网络哦!!!");
	}
}
