/*
 * Network callback for a banner request: on success it passes the response to the owner's
 * parseBanner with the row position and the target ImageView, and on error it only logs.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class ImageLoadListener extends Listener {
	final ChildShowListAdapter owner;
	private final int position;
	private final ImageView imageView;

	ImageLoadListener(ChildShowListAdapter owner, int position, final ImageView imageView) {
		this.owner = owner;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess(Object response) {
		// The cast requires the request to deliver its body as a String.
		String resp = (String) response;
		renderImage(resp);

	}

	public void renderImage(final String resp) {
		owner.parseBanner(resp, position, imageView, false);
	}

	// 获取文件发生错误
	@Override
	public void onError(NetroidError error) {
		Log.e(ChildShowListAdapter.TAG, "网络不给力，请检查您的网络连接！", error);
	}

}
