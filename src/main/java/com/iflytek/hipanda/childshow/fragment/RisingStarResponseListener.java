/*
 * Handles the rising star page request for RisingStarFragment. On success it dismisses the loading
 * dialog, completes the refresh, groups the parsed users by rising star value in starMap, appends
 * the groups that starList lacks, scrolls to them on a load-more and notifies the adapter. On
 * error it only dismisses the dialog and shows a tip message.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntityList;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class RisingStarResponseListener extends com.duowan.mobile.netroid.Listener{
	final RisingStarFragment fragment;
	
	RisingStarResponseListener(RisingStarFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String )response);
	}

	/* 
	 * Handle the response
	 */
	public void handleResponse(String response) {
		/* Dismiss loading dialog */
		fragment.loadingDialog.dismiss();
		/* Complete the refresh */
		if (fragment.refreshView != null) {
			fragment.refreshView.completeRefresh();
		}
		
		try {
			JSONArray array = new JSONArray(response);
			// starMap is cleared only when the array has entries, so an empty array keeps the
			// previous grouping.
			if (array != null && array.length() > 0) {
				// clear the raising star data
				fragment.starMap.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						UserInfoEntity entity = new UserInfoEntity(object);
						if (entity != null) {
							// nextInt(3) yields 0 to 2, one valid index into the three starResIds.
							int randomRes = new Random().nextInt(3);
							entity.setResId(RisingStarFragment.starResIds[randomRes]);
							
							// Users sharing a value go into one list, e.g. values 5, 3, 5 give key
							// 5 with two users and key 3 with one.
							if(!fragment.starMap.containsKey(entity.getRisingStar())){
								List<UserInfoEntity> list = new ArrayList<UserInfoEntity>();
								 list.add(entity);
								 fragment.starMap.put(entity.getRisingStar(), list);
								
							}else{
								fragment.starMap.get(entity.getRisingStar()).add(entity);
							}
						}
					}
				}
			}
			
			if(fragment.starMap!=null && fragment.starMap.size()>0){
				// The first selected index
				int selectedIndex = (fragment.starList == null) ? 0 : fragment.starList.size();
				boolean flag =  false;
				for(Integer key : fragment.starMap.keySet()){
					// check the duplication
					if(!fragment.hasRisingStar(key)){
						flag =  true;
						// add the available data
						UserInfoEntityList entity = new UserInfoEntityList();
						entity.setRisingStar(key);
						entity.setList(fragment.starMap.get(key));
						fragment.starList.add(entity);
					}
				}
				
				 // Position to the first newly added element
                if (fragment.loadingMore && flag && fragment.listView!=null) {
                    CommonUtil.selected(fragment.listView, selectedIndex);
                }
			}
			
			/* Notify the adapter, the data changed */
			fragment.adapter.notifyDataSetChanged();
		} catch (Exception e) {
            // Parse errors are only logged; the dialog and refresh state were already ended above.
            Log.e("RecommendmoreFragment", String.valueOf(e.getMessage()));
        }		
		
		
	}
	 
	@Override
	public void onError(NetroidError error) {		 
		 fragment.loadingDialog.dismiss();
		 TipMsgHelper.ShowMsg(fragment.context, "网络不给力，请检查您的网络连接！");
	}
}
