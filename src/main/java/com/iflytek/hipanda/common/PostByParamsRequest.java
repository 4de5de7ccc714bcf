/*
 * A Netroid string request sent with method code 1 (POST). Its form body is the map given at
 * construction, and getParams returns that map as it is.
 */
package com.iflytek.hipanda.common;

import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.Listener;

import java.util.Map;

public class PostByParamsRequest extends StringRequest {
	private Map<String, String> mParams;

	public PostByParamsRequest(String url, Map<String, String> params, Listener<String> listener) {
		// 1 = POST
		super(1, url, listener);
		mParams = params;
	}

	@Override
	public Map<String, String> getParams() {
		return mParams;
	}
}
