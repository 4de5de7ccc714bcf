/*
 * Parses the baby-album response as a JSON array and refills RecordWindow.selectedPhotos with one
 * PhotoEntity per element. An element whose photo id is a key in photoIdSet is marked selected. A
 * parse failure shows a toast, and a failed request shows a different one.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordPhotoListCallback implements ResponseListener
{

	final RecordWindow recordWindow;

	RecordPhotoListCallback(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
	}

	@Override
	public void onResponse(HttpRequest request, int type, int id)
	{
		String response = request.getText();
		try
		{
			JSONArray result = new JSONArray(response);
			// An empty array returns before the clear, so the existing list is left unchanged.
			if(result == null || result.length() == 0)
				return;
			// The list is cleared only after the whole array parses; if an element fails to parse
			// mid-loop, the list keeps the entries added so far.
			recordWindow.selectedPhotos.clear();
			for(int i = 0; i < result.length(); i++)
			{
				JSONObject photo = result.getJSONObject(i);
				PhotoEntity entity = new PhotoEntity(photo);
				// Only the presence of the id as a key in photoIdSet matters; the mapped value is
				// not read.
				if(recordWindow.photoIdSet.containsKey(entity.getPhotoId()))
				{
					entity.setSelected(true);
				}
				recordWindow.selectedPhotos.add(entity);
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
			ToastUtil.showLong(recordWindow, "解析数据失败!");
		}
	}

	@Override
	public void onError(int id, int errorCode, int type)
	{
		ToastUtil.showLong(recordWindow, "请求宝宝相册列表失败");
	}
}
