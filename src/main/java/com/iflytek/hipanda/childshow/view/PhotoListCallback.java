/*
 * Fills the personal page's photo list from a JSON array response. It then shows or hides the
 * photo section depending on whether any photos are held afterwards. A parse failure prints the
 * stack trace and shows a toast. Request errors show a toast unless the error code is 501.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoListCallback implements ResponseListener {
    
    PhotoListCallback(PersonalPageActivity activity) {
        this.activity = activity;
    }
    
    private final PersonalPageActivity activity;
    
    @Override
    public void onResponse(HttpRequest request, int id, int code) {
        String result = request.getText();
        try {
            JSONArray arr = new JSONArray(result);
            JSONObject obj = null;
            PhotoEntity p = null;
            if (arr != null && arr.length() > 0) {
                // The old photos are cleared only when the response has at least one entry, so an
                // empty array keeps the previous list, and the visibility check below rests on
                // that list.
                activity.photos.clear();
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    p = new PhotoEntity(obj);
                    activity.photos.add(p);
                }
            }
            if (activity.photos.size() > 0) {
                activity.photosLayout.setVisibility(View.VISIBLE);
                activity.showPhotos();
            } else {
                activity.photosLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(activity,
                "解析数据失败!");
        }
    }

    @Override
    public void onError(int launch_request_id, int error_code, int function_id) {
        // Error code 501 passes silently; any other code shows a toast.
        if (501 != error_code) {
            ToastUtil.showLong(activity, "请求宝宝相册列表失败");
        }
    }
}
