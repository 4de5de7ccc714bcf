/*
 * Receives the banner-list response for a SwithcerView. On success it parses the JSON into
 * NotifyMessage objects stored on the view, tells the optional DataListener whether any arrived,
 * and rebuilds the banner; for the recommendation tag it also caches the list in slot 0 of the
 * app's recommend cache. On failure it shows a no-network tip and, for that tag only, rebuilds
 * from the cached list if one exists.
 */
package com.iflytek.component.swithcer;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.RecommendJSONCache;

import java.util.List;

class NotifyListCallback extends Listener<String> {
	final SwithcerView swithcerView;
	private final String cacheTag;

	NotifyListCallback(SwithcerView swithcerView,String tag) {
		this.swithcerView = swithcerView;
		this.cacheTag = tag;
	}

	@Override
	public void onSuccess(String response) {
		parseNotifyMessages(response);
	}

	public void parseNotifyMessages(String jsonString) {
		// An exception from parsing, the listener or setDetailInfo is logged by the catch below
		// and not passed on to the caller.
		try {
			// 解析消息
			boolean hasItem = false;
			// The TypeReference subclass keeps the generic List<NotifyMessage> type, so fastjson
			// builds NotifyMessage elements rather than plain maps.
			swithcerView.notifyMessages = JSON.parseObject(jsonString,
					new NotifyListTypeReference(this));

			if ((swithcerView.notifyMessages != null)
					&& swithcerView.notifyMessages.size() > 0) {
				hasItem = true;
			}
			if (swithcerView.mDataListener != null) {
				if (hasItem) {
					swithcerView.mDataListener.onData(true);
				} else {
					swithcerView.mDataListener.onData(false);
				}
			}

			swithcerView.setDetailInfo(swithcerView.notifyMessages);
			if ("RecommendListViewAdapter".equals(cacheTag)) {
				// 填入缓存，只缓存推荐的
				PandaApplication.getRecommendJSON().getCacheData().set(0,
						swithcerView.notifyMessages);
			}
		} catch (Exception e) {
			Log.e("解析滚动图片出现小问题", e.getMessage(), e);
		}
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(swithcerView.theContext, "当前无网络哦!!!");
		// 考虑从缓存中读取
		if ("RecommendListViewAdapter".equals(cacheTag)) {
			RecommendJSONCache cache = PandaApplication.getRecommendJSON();
			if (cache.getCacheData() != null) {
				List<NotifyMessage> reNotifyMessages = (List<NotifyMessage>) cache
						.getCacheData().get(0);
				if (reNotifyMessages != null) {
					swithcerView.setDetailInfo(reNotifyMessages);
				}
			}
		}
	}
}
