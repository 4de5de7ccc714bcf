package com.iflytek.hipanda.common;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;

import java.util.Map;

public class XBAPIHelper {   
	/**
     * 发送收藏请求
     */
    public static void postFavourite(Map<String, String> param, Listener listener, Context context){
        String strUrl = String.format("http://api.kidsapp.example/ResCategory/UserResCollect");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).a(postRequest);
    }    
    
    public static void postRegist(Map<String, String> param, Listener listener, Context context){
        String strUrl = String.format("http://api.kidsapp.example/user/Register");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).a(postRequest);
    }    

    public static void postUserHead(Map<String, String> param, Listener listener, Context context){
        String strUrl = String.format("http://api.kidsapp.example/UserService/UploadIcons");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).a(postRequest);
    }
    
	public static void post(String url, Map<String, String> param, Listener listener, Context context){
        PostByParamsRequest postRequest = new PostByParamsRequest(url, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).a(postRequest);
    }
}
