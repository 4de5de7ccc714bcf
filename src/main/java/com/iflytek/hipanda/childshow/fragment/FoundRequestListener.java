/*
 * Handles the reply to requestFoundList. On success it parses a JSON array into FoundInfoEntity
 * items and appends them to the adapter. Each item holds a RecordInfoEntity built from the same
 * JSON object and a random icon from FoundFragment.iconIds. On error it only closes the loading
 * dialog and shows a no-network message.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class FoundRequestListener extends Listener {
	final FoundFragment fragment;

	FoundRequestListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		// The dialog and refresh view are closed before parsing, so they close even when parsing
		// throws.
		fragment.loadingDialog.dismiss();
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		try {
			List<FoundInfoEntity> infoList = new ArrayList<FoundInfoEntity>();
			JSONArray jsonArray = new JSONArray(response);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject returns null for slots that are not objects, and those slots
					// are skipped.
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						RecordInfoEntity record = new RecordInfoEntity(object);
						FoundInfoEntity entity = new FoundInfoEntity(object);
						if (entity != null) {
							Random rd = new Random();
							// nextInt(3) yields 0, 1 or 2, one index for each of the three iconIds
							// entries.
							int randNum = rd.nextInt(3);
							entity.setResId(FoundFragment.iconIds[randNum]);
							entity.setRecordInfo(record);
							infoList.add(entity);
						}
					}
				}
			}
			// The count is taken before appending. With 10 items already shown, a footer load
			// scrolls to position 7, three above the first new item at 10.
			int count = fragment.adapter.getCount();
			if (infoList != null && infoList.size() > 0) {
				fragment.adapter.appendItems(infoList);
				fragment.adapter.setItemSize(fragment.gridView
						.getMeasuredWidth());
				fragment.adapter.notifyDataSetChanged();
				if (fragment.refreshing && fragment.gridView != null) {
					CommonUtil.selected(fragment.gridView, count - 3);
				}
			}
		} catch (Exception e) {
			// Items are appended only after the loop, so a parse failure, including a reply that
			// is not a JSON array, adds nothing from that reply and is only logged.
			Log.e("RecommendmoreFragment", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onError(NetroidError error) {
		fragment.loadingDialog.dismiss();
		TipMsgHelper.ShowMsg(fragment.context, "当前无网络哦!!!");
	}
}
