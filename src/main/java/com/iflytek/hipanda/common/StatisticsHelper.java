/*
 * Sends usage statistics events. uploadStatistics checks the param, maps its type to a fixed
 * endpoint through getUrl, and posts the message id as the notifyid field through a Netroid
 * request queue. Responses go to a StatisticsResponseListener built around this helper. Unknown
 * types and empty ids send nothing.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 */
public class StatisticsHelper {
	/**
	 * Type codes accepted by getUrl, each mapped to its own endpoint; 21 is the only one outside
	 * the run from 1 to 6.
	 */
	public static final int StatisticsObjId_OpenNotiMsg    = 1;	//用户点击打开正常推送消息
	public static final int StatisticsObjId_OpenUserCenterMsg    = 2;	//用户点击启动用户中心
	public static final int StatisticsObjId_OpenHomePageMsg    = 3;	//用户点击启动首页面
	public static final int StatisticsObjId_OpenFindPageMsg    = 4;	//用户点击进入发现页面
	public static final int StatisticsObjId_NotifyArriveMsg    = 5;	//通知达到
	public static final int StatisticsObjId_NotiftShareMsg    = 6;	//分享
	public static final int StatisticsObjId_OpenDayDayFuel    = 21;	//用户播放天天加油宝贝节目
    
	/**
	 * Carries the context used to build the request queue, the event type code, and the id sent as
	 * notifyid.
	 */
	public static class UploadStaticsParam{
		public Context mContext = null;
		public int mType = 0;
		public String mId = null;
		public UploadStaticsParam(Context context, int type, String id){
			this.mContext = context;
			this.mType = type;
			this.mId = id;
		}
	}

    //统计数据
    public void uploadStatistics(UploadStaticsParam param){
    	// A null param, or a null or empty id, ends the call before any URL lookup or network
    	// work.
    	if(param==null || TextUtils.isEmpty(param.mId)){
    		return;
    	}
    	
    	/*
    	 * Url 表 
    	 * action_id	action_name	
    	 * 1	用户点击打开正常推送消息
    	 * 2	用户点击启动用户中心
    	 * 3	用户点击启动首页面
    	 * 4	用户点击进入发现页面
    	 * 5	终端设备收到推送后,点击推送通知进行显示时,
    	 * 6	用户点击分享宝贝放松新闻/用户点击参加新鲜事的分享
    	 * */
    	
    	String strUrl = getUrl(param.mType);
    	// Types with no case in getUrl, such as 7, give null and are dropped here.
    	if(strUrl==null){
    		return;
    	}
    	
    	// 组织访问参数
    	Map<String, String> ParamsMap = new HashMap<String, String>();
    	// 加入消息id号
        ParamsMap.put("notifyid", param.mId);

        Log.i("", "StatisticsHelper:upload message type "+param.mType+", id: "+param.mId);
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, ParamsMap, new StatisticsResponseListener(this));
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		// A new request queue is built from the param's context for each upload.
		Netroid.newRequestQueue(param.mContext).add(postRequest);
    }

	/**
	 * Returns null when no case matches, because strUrl keeps its initial value.
	 */
	private String getUrl(int type){
		String strUrl = null;
		
    	switch(type){
        case StatisticsObjId_OpenNotiMsg:
        	strUrl = "http://api.kidsapp.example/Notify/OpenMsgNotify";
        	break;
        case StatisticsObjId_OpenUserCenterMsg:
        	strUrl = "http://api.kidsapp.example/Notify/OpenUserCenterNotify";
        	break;
        case StatisticsObjId_OpenHomePageMsg:
        	strUrl = "http://api.kidsapp.example/Notify/OpenHomePageNotify";
        	break;
        case StatisticsObjId_OpenFindPageMsg:
        	strUrl = "http://api.kidsapp.example/Notify/OpenFindPageNotify";
        	break;
        case StatisticsObjId_NotifyArriveMsg:
        	strUrl = "http://api.kidsapp.example/Notify/NotifyArrive";
        	break;
        case StatisticsObjId_NotiftShareMsg:
        	strUrl = "http://api.kidsapp.example/Notify/NotiftShare";
        	break;
        case StatisticsObjId_OpenDayDayFuel:
        	strUrl = "http://api.kidsapp.example/ResDaily/PlayDaily";
        	break;
    	}
    	
    	return strUrl;
	}
}
