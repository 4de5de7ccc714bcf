/*
 * Static helpers for form POST requests. Each builds a PostByParamsRequest for a fixed endpoint or
 * a given URL, adds a gzip Accept-Encoding header, and queues it on a new Netroid request queue
 * built from the context. The PostCallback overload of postFavourite wraps the caller's callback
 * in a Listener that turns the outcome into a ready-made user message.
 */
package com.iflytek.hipanda.common;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.util.Map;

public class XBAPIHelper {   

	/**
	 * 请求结果回调（给出可直接提示给用户的文字）
	 */
	public interface PostCallback {
		void onSuccess(String message);

		void onFailure(String message, Throwable exception);
	}

	/**
	 * 发送收藏请求，结果以提示文字回调
	 */
	public static void postFavourite(Map<String, String> param, final PostCallback callback, Context context) {
		// A null callback is allowed: the request is still sent and the result is dropped.
		postFavourite(param, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				if (callback != null) {
					callback.onSuccess("收藏成功");
				}
			}

			@Override
			public void onError(NetroidError error) {
				if (callback != null) {
					// The Netroid error is passed on as the exception along with the failure text.
					callback.onFailure("收藏失败", error);
				}
			}
		}, context);
	}

	/**
     * 发送收藏请求
     */
    public static void postFavourite(Map<String, String> param, Listener listener, Context context){
        // String.format with no arguments returns the URL text unchanged.
        String strUrl = String.format("http://api.kidsapp.example/ResCategory/UserResCollect");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(postRequest);
    }    
    
    public static void postRegist(Map<String, String> param, Listener listener, Context context){
        String strUrl = String.format("http://api.kidsapp.example/user/Register");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(postRequest);
    }    

    public static void postUserHead(Map<String, String> param, Listener listener, Context context){
        String strUrl = String.format("http://api.kidsapp.example/UserService/UploadIcons");
        PostByParamsRequest postRequest = new PostByParamsRequest(strUrl, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(postRequest);
    }
    
	/**
	 * Unlike the other helpers, this one takes its URL from the caller.
	 */
	public static void post(String url, Map<String, String> param, Listener listener, Context context){
        PostByParamsRequest postRequest = new PostByParamsRequest(url, param, listener);
		postRequest.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(postRequest);
    }
}
