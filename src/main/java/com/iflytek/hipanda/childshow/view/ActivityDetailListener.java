/*
 * Handles the server's JSON replies for the two paged lists of an ActivityDetailWindow: request
 * 201 fills activityList and activityAdapter, request 202 fills videoList and videoAdapter. For
 * each, it takes the current entries, clears them when the flag is FLAG_REFRESH, and appends one
 * FoundInfoEntity per array element, each given a random icon and its RecordInfoEntity. It then
 * writes the result back and notifies the adapter. The first and last file names from before and
 * after the merge are compared to decide whether a "nothing more" toast is due. The matching
 * loading flag is set to false however onResponse ends, and onError also sets it after a failure
 * toast.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the window's package-visible fields directly rather than going through methods.
 */
class ActivityDetailListener implements ResponseListener {

	ActivityDetailListener(ActivityDetailWindow window) {
		this.window = window;
	}

	@Override
	public void onResponse(HttpRequest httprequest, int req, int flag) {
		String content = httprequest.getText();
		try {

			try {
				// The dialog is dismissed before parsing, so it also closes when the body is not
				// valid JSON.
				window.dismissLoadingDialog();
				// The body must be a JSON array; anything else throws JSONException, which is
				// caught below before any list is touched.
				JSONArray array = new JSONArray(content);
				ArrayList<FoundInfoEntity> foundList;
				switch(req)
				{
				case 201:
					// finishRefresh gets 769 for the activity list and 771 for the video list,
					// both here and in onError.
					window.finishRefresh(769);

					if (window.activityList == null) {
						window.activityList = new ArrayList<FoundInfoEntity>();
					}

					foundList = new ArrayList<FoundInfoEntity>();
					window.copyList(foundList, window.activityList);

					String fileName = null;
					String newFileName = null;
					// These names are taken before the list is cleared or extended. When the list
					// was empty both stay null, and the check after the merge falls back to the
					// empty-list toast.
					if (foundList.size() > 0) {
						fileName = foundList.get(0).getRecordInfo()
								.getRecordFileName();
						newFileName = foundList.get(foundList.size() - 1)
								.getRecordInfo().getRecordFileName();
					}

					// A refresh replaces the entries; any other flag appends after the existing
					// ones.
					if (flag == ActivityDetailWindow.FLAG_REFRESH) {
						foundList.clear();
					}

					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						RecordInfoEntity recordInfo = new RecordInfoEntity(json);
						FoundInfoEntity foundInfo = new FoundInfoEntity(json);
						if (foundInfo != null) {
							// nextInt(3) yields 0, 1 or 2, so ICONS needs at least three entries.
							int icon = new Random()
									.nextInt(3);
							foundInfo.setResId(ActivityDetailWindow.ICONS[icon]);
							foundInfo.setRecordInfo(recordInfo);
						}
						foundList.add(foundInfo);
					}

					window.copyList(window.activityList, foundList);
					window.activityAdapter.notifyDataSetChanged();

					// Example: the list held a..c and a load-more returns an empty array, so the
					// first name is still a and the last still c, and the toast is shown. A
					// refresh returning exactly a..c gives the same result.
					if (fileName != null && newFileName != null) {
						if (window.activityList.size() > 0
								&& window.activityList.get(0).getRecordInfo()
										.getRecordFileName().equals(fileName)
								&& window.activityList
										.get(window.activityList.size() - 1)
										.getRecordInfo().getRecordFileName()
										.equals(newFileName)) {
							ToastUtil.showLong(window, "没有更多音频");
						}
					} else {
						// When nothing was loaded before, the toast appears only if the list is
						// still empty after the merge.
						if (window.activityList.size() == 0) {
							ToastUtil.showLong(window, "没有音频");
						}
					}
					break;
				// Mirrors the 201 branch on videoList and videoAdapter, with the same toast texts.
				case 202:
					window.finishRefresh(771);

					if (window.videoList == null) {
						window.videoList = new ArrayList<FoundInfoEntity>();
					}

					foundList = new ArrayList<FoundInfoEntity>();
					window.copyList(foundList, window.videoList);

					fileName = null;
					newFileName = null;
					if (foundList.size() > 0) {
						fileName = foundList.get(0).getRecordInfo()
								.getRecordFileName();
						newFileName = foundList.get(foundList.size() - 1)
								.getRecordInfo().getRecordFileName();
					}

					if (flag == ActivityDetailWindow.FLAG_REFRESH) {
						foundList.clear();
					}

					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						RecordInfoEntity recordInfo = new RecordInfoEntity(json);
						FoundInfoEntity foundInfo = new FoundInfoEntity(json);
						if (foundInfo != null) {
							int icon = new Random()
									.nextInt(3);
							foundInfo.setResId(ActivityDetailWindow.ICONS[icon]);
							foundInfo.setRecordInfo(recordInfo);
						}
						foundList.add(foundInfo);
					}

					window.copyList(window.videoList, foundList);
					window.videoAdapter.notifyDataSetChanged();

					if (fileName != null && newFileName != null) {
						if (window.videoList.size() > 0
								&& window.videoList.get(0).getRecordInfo()
										.getRecordFileName().equals(fileName)
								&& window.videoList
										.get(window.videoList.size() - 1)
										.getRecordInfo().getRecordFileName()
										.equals(newFileName)) {
							ToastUtil.showLong(window, "没有更多音频");
						}
					} else {
						if (window.videoList.size() == 0) {
							ToastUtil.showLong(window, "没有音频");
						}
					}

					break;
				default:
					break;
				}


				// The same reset runs in the catch and the finally, so the flag ends false on
				// success, on a JSON error and on any other exception.
				switch (req) {
				case 201:
					window.loadingActivity = false;
					break;
				case 202:
					window.loadingVideo = false;
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				switch (req) {
				case 201:
					window.loadingActivity = false;
					break;
				case 202:
					window.loadingVideo = false;
					break;
				default:
					break;
				}
			}

		}
		finally {
			// This runs even for runtime exceptions that neither catch handles.
			switch (req) {
			case 201:
				window.loadingActivity = false;
				break;
			case 202:
				window.loadingVideo = false;
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onError(int errorCode, int req, int flag) {
		// Request codes other than 201 and 202 only dismiss the dialog here.
		window.dismissLoadingDialog();
		switch (req) {
		case 201:
			ToastUtil.showLong(window, "音频列表获取失败");
			window.finishRefresh(769);
			window.loadingActivity = false;
			break;
		case 202:
			ToastUtil.showLong(window, "音频列表获取失败");
			window.finishRefresh(771);
			window.loadingVideo = false;
			break;
		default:
			break;
		}
	}

	final ActivityDetailWindow window;
}
