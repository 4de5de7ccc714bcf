/*
 * Fills MyShowWindow.records from a JSON array reply, adding one RecordInfoEntity per element,
 * then refreshes the adapter and the empty-state view. Records are cleared first only for a
 * first-page reply that is not a load-more, so load-more replies append. Failures show a toast,
 * except for request code 501.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyShowListListener implements ResponseListener {

	@Override
	public void onResponse(HttpRequest httprequest, int reqCode, int errorCode) {
		String content = httprequest.getText();

		try {
			JSONArray array = new JSONArray(content);

			// Example: with pageIndex 0 and loadingMore false the old records are dropped, while
			// with loadingMore true or pageIndex 1 the new ones are appended.
			if (window.records != null && window.records.size() > 0 && !window.loadingMore && window.pageIndex == 0) {
				window.records.clear();
			}

			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					window.records.add(new RecordInfoEntity(json));
				}

				window.recordListAdapter.notifyDataSetChanged();

				// An empty load-more page leaves loadingMore true and pageIndex unchanged.
				if (window.loadingMore) {
					window.pageIndex++;
					window.loadingMore = false;
				}

			}

			// Also runs for an empty array, so the empty state matches a list that was just
			// cleared.
			window.updateEmptyState();

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLong(window, "解析数据失败!");
		}

	}

	@Override
	public void onError(int errorCode, int reqCode, int responseCode) {
		if (reqCode != 501) {

			ToastUtil.showLong(window, "请求已上传录音列表失败");
		}

	}

	final MyShowWindow window;

	MyShowListListener(MyShowWindow mylistener) {
		this.window = mylistener;
	}
}
