/*
 * Handles the server reply to deleting the image currently shown. It hides the loading view, and
 * when the response text parses as true it removes the current entry from both the item list and
 * the record list. It then steps the index back one, clamped at zero, and refreshes the adapter
 * and the gallery selection.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.util.ToastUtil;

class DeleteCallback implements ResponseListener {

	final ImageBrowserActivity activity;
	
	DeleteCallback(ImageBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(HttpRequest request, int what, int code) {
		activity.loadingView.setVisibility(View.GONE);
	    String text = request.getText();
	    if (!TextUtils.isEmpty(text) && Boolean.parseBoolean(text)) {
	      activity.imageItems.remove(activity.currentIndex);
	      activity.photoRecords.remove(activity.currentIndex);
	      // Deleting index 0 gives -1, which is clamped to 0 so the gallery selects the new first
	      // image.
	      activity.currentIndex --;
	      if (activity.currentIndex < 0) {
	    	  activity.currentIndex = 0;
	      }
	      activity.imageAdapter.setItems(activity.imageItems);
	      activity.imageAdapter.notifyDataSetChanged();
	      activity.gallery.setSelection(activity.currentIndex);
	      
	    }
	}

	@Override
	public void onError(int arg0, int arg1, int arg2) {
		activity.loadingView.setVisibility(View.GONE);
	    ToastUtil.showLong(activity, "删除图片失败");
	}

}
