/*
 * Sends the join request that links an uploaded file's guid to the current user and the window's
 * recording, with its name, play length and optional description and photo id. Upload types 103,
 * 104 and 105 go to the activity endpoint with the window's continueAid; all other types go to the
 * plain endpoint. The reply is sent to the window's refreshCallback under the same request id.
 */
package com.iflytek.hipanda.childshow.view;

import android.text.TextUtils;

import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

class RecordJoinTask implements Runnable {

	final RecordJoinCallback parent;

	private final String guid;

	/**
	 * Request id passed on from RecordJoinCallback; it picks the endpoint and is handed on to the
	 * reply callback.
	 */
	private final int requestId;

	RecordJoinTask(RecordJoinCallback parent, int tag, String guid) {
		this.parent = parent;
		this.requestId = tag;
		this.guid = guid;

	}

	@Override
	public void run() {
		String uid = APPSettingHelper.User.getUid();
		JSONObject param = new JSONObject();
		try {
			String url;
			// activity uploads join the running activity
			if (requestId == 104
					|| requestId == 103
					|| requestId == 105) {
				// A negative continueAid means there is no activity to join, so the task returns
				// without sending a request.
				if (parent.window.continueAid < 0) {
					return;
				}
				param.put("activity", parent.window.continueAid);
				url = "http://kids-audio.example/NetSocial/ActivityResJoin";
			} else {
				url = "http://kids-audio.example/NetSocial/ResJoin";
			}
			param.put("guid", guid);
			param.put("uid", uid);

			param.put("filename", parent.window.recordInfo.getRecordName()
					+ ".mp3");
			param.put("playlength", parent.window.recordInfo.getRecordTime());
			// Description and photo id are added only when non-empty, so the server sees them as
			// absent rather than blank.
			if (!TextUtils.isEmpty(parent.window.recordInfo.getDescription())) {
				param.put("descuser", parent.window.recordInfo.getDescription());
			}
			if (!TextUtils.isEmpty(parent.window.recordInfo.getPhotoId())) {
				param.put("picuser", parent.window.recordInfo.getPhotoId());
			}

			String params = param.toString();
			HttpRequest request = new HttpRequest(url, params);
			request.setMethod(1);
			request.setRequest(url, params);
			// A 3-second timeout, since this request carries only metadata.
			request.setTimeout(3000);
			request.send(parent.window.refreshCallback, requestId);

		} catch (JSONException e) {
			e.printStackTrace();
			// When building the JSON fails, the upload dialog is closed, because no request and no
			// reply will follow.
			if (parent.window.uploadDialog != null) {
				parent.window.uploadDialog.dismissDialog();
			}
		}

	}
}
