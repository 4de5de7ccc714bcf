/*
 * Background task that prepares the app's local folders and then queues a request for the
 * opening-picture list. doInBackground creates each missing directory from the Common paths, lists
 * the files already in the loading-image folder and passes them, with the request, to
 * PicListCallback, which receives the response. The request advertises gzip support.
 * hasLocalMatchPic tells whether any of those local files matches a list entry's Guid.
 */
package com.iflytek.hipanda.view;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Netroid;

import java.io.File;

class OpenPicTask extends AsyncTask<Object, Object, Object> {

	public OpenPicTask() {
	}
	
	public final static OpenPicTask INSTANCE = new OpenPicTask();

	@Override
	protected Object doInBackground(Object... args) {
		return fetchOpenPicList(args);
	}

	protected String fetchOpenPicList(Object... args) {

		try {
			// 创建所需的文件夹
			File file = new File(Common.HomePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(Common.DownloadPath);
			if (!file.exists()) {

				file.mkdirs();
			}
			file = new File(Common.MusicPath);
			if (!file.exists()) {

				file.mkdirs();
			}
			file = new File(Common.PicPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(Common.TempPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(Common.AppDownloadPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(Common.LodingImagePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			// A failure while creating folders is only logged; the file listing and the request
			// still go ahead.
			Log.e(LoadingWindow.TAG, "Create Temaple file has erro : ", e);
		}
		final File[] files = FileHelper.getChildren(Common.LodingImagePath);
		String url = String.format(
				"http://api.example/Page/GetOpenPic?version=%s",
				"1.0.1");

		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new PicListCallback(this, files));

		// 支持压缩
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(LoadingWindow.appContext).add(request);

		// The task result is always an empty string; the picture list itself arrives later through
		// PicListCallback.
		return "";

	}

	final boolean hasLocalMatchPic(final File[] files,
			JSONObject opJsonObject) {
		// Matching is by substring of the file name, so a name holding the Guid with any prefix or
		// extension counts; an empty files array gives false.
		String guide = opJsonObject.getString("Guid");
		for (File file : files) {
			if (file.getName().contains(guide))
				return true;
		}
		return false;
	}

}
