/*
 * Callback interface that receives the result object once a network request has finished.
 */
package com.iflytek.hipanda.common;

/**
 * 网络请求结束的回调
 */
public interface NetRequestCallback {
	void onRequestFinish(Object data);
}
