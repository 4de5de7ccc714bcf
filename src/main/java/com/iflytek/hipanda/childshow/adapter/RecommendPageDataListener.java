/*
 * Network callback for one page of a discover list: the String response goes to the owner's
 * parseFoundList with the row position, the recommend entry, the target view and the requested
 * page index.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.util.Log;
import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.RecommendDTO;

/**
 * 加载推荐content
 */
class RecommendPageDataListener extends Listener {
	final ChildShowListAdapter owner;
	private final int position;
	private final RecommendDTO recommend;
	private final View view;
	private final int pageIndex;

	RecommendPageDataListener(ChildShowListAdapter owner, int position, RecommendDTO recommend,
			final View view, int pageIndex) {
		this.owner = owner;
		this.position = position;
		this.recommend = recommend;
		this.view = view;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(Object response) {
		String resp = (String) response;
		renderData(resp);
	}

	public void renderData(final String resp) {
		// Unlike RecommendDataListener, this call has no try block, so an exception from
		// parseFoundList propagates out of onSuccess.
		owner.parseFoundList(resp, position, recommend, view, pageIndex, false);
	}

	// 获取文件发生错误
	@Override
	public void onError(NetroidError error) {
		Log.e(ChildShowListAdapter.TAG, "网络不给力，请检查您的网络连接！", error);
	}

}
