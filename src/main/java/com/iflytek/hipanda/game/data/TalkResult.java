package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the speech service made of the child's words: the recognized text, and
 * either a dialog answer, a judged question answer, or found items to play.
 */
public class TalkResult {
	private String text = "";
	private String dialogResult = "";
	private String error = null;
	private boolean correct = false;
	private MediaItem playItem = null;
	/** Items found by a search ("play the song ..."), or null. */
	public ArrayList<MediaItem> searchItems = null;

	public TalkResult(String text) {
		this.text = text == null ? "" : text;
	}

	/** A failed recognition. */
	public static TalkResult error(String error) {
		TalkResult r = new TalkResult("");
		r.error = error;
		return r;
	}

	/**
	 * Reads the service's JSON: {"text", "answer", "correct", "audio",
	 * "items":[media items]}.
	 */
	public static TalkResult parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			TalkResult r = new TalkResult(o.optString("text"));
			r.dialogResult = o.optString("answer");
			r.correct = o.optBoolean("correct", false);
			if (!TextUtils.isEmpty(o.optString("audio"))) {
				r.playItem = new MediaItem(MediaItem.TYPE_URL, r.dialogResult, o.optString("audio"));
			}
			JSONArray items = o.optJSONArray("items");
			if (items != null && items.length() > 0) {
				r.searchItems = new ArrayList<MediaItem>(items.length());
				for (int i = 0; i < items.length(); i++) {
					r.searchItems.add(MediaItem.fromJson(items.getJSONObject(i), o.optString("category")));
				}
			}
			return r;
		} catch (Exception e) {
			return error(e.getMessage());
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasError() {
		return error != null;
	}

	public String getError() {
		return error;
	}

	/** Whether the answer to the current question is right. */
	public boolean isCorrect() {
		return correct;
	}

	public String getDialogResult() {
		return dialogResult;
	}

	/** The answer to play: its audio, else the answer spoken. */
	public MediaItem getPlayItem() {
		return playItem != null ? playItem : new MediaItem(dialogResult, dialogResult);
	}
}
