/*
 * Requests text for one resource id and passes the "con_id" and "words" values from the JSON reply
 * to a registered WordsSyncListener. The URL combines the tip store's user id with the resource
 * id, and release detaches the listener and cancels the request in flight.
 */
package com.iflytek.hipanda.platform.common.content;

import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WordsProcessor extends GameRequest{
	
	// 日志TAG
	@SuppressWarnings("unused")
	private final String TAG = "WordsProc";
	private String resourceId;
	private WordsSyncListener listener;
	/**从服务器返回的JSON数据中提取出的标识符。*/
	private final String conIdKey = "con_id";
	/**从服务器返回的JSON数据中提取出的内容值。*/
	private final String wordsKey = "words";
	 
	public WordsProcessor(String resourceId){
		this.resourceId = resourceId;
	}
	public void setListener(WordsSyncListener listener) {
		this.listener = listener;
	}
	@Override
	protected String getRandomUrl() {
		String url = "http://content.example/Service/rescontent.vc?uid=" + PlatformHub.getTipStore().getUserId()+"&appid=YOUR_APP_ID&rid="+this.resourceId+"&ver=10";
		DebugLog.LogD(TAG,"URL request: " + url);
		return url;
	}
	
	@Override
	public boolean parseResponse(String response) throws JSONException {
		// True only when both keys are present; an empty or null response, or a missing key, gives
		// false. A missing listener still gives true.
		boolean flag = false;
		if(TextUtils.isEmpty(response) == false) {
			DebugLog.LogD(TAG,"processData()");
			JSONTokener jsonParser = new JSONTokener(response);
			JSONObject jsonObj = new JSONObject(jsonParser);
			
			if (jsonObj.has(this.conIdKey)){
				String id = jsonObj.getString(this.conIdKey);
				if(jsonObj.has(this.wordsKey)){
					String words = jsonObj.getString(this.wordsKey);
					//将结果返回给调用者
					DebugLog.LogD(TAG,"id: " + id + " words: "+words);
					if(listener!=null) {
						listener.onWordsSynced(id, words);
					}else{
						DebugLog.LogD(TAG,"Error: mSyncedListener no inited!");
					}
					flag = true;
				}
			}
		}
		return flag;
	}
	
	public void release(){
		try {
			// The listener is cleared before cancelling, so no reply parsed afterwards reaches the
			// old listener; exceptions from cancel are only printed.
			setListener(null);
			if(this.currentRequest!=null){
				this.currentRequest.cancel();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
