package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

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
		if (json != null && json.trim().startsWith("<")) {
			return parseXml(json.trim());
		}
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

	/**
	 * Reads the service's plain XML (plain_result=1): {@code <nlp><rawtext/><result><focus/>
	 * <content/><qresult/></result><search><item titletag con_id words scenetag/></search></nlp>}.
	 */
	static TalkResult parseXml(String xml) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
			TalkResult r = new TalkResult(childText(root, "rawtext"));
			r.dialogResult = childText(root, "content");
			r.correct = "true".equals(childText(root, "qresult"));
			NodeList items = root.getElementsByTagName("item");
			if (items.getLength() > 0) {
				r.searchItems = new ArrayList<MediaItem>(items.getLength());
				for (int i = 0; i < items.getLength(); i++) {
					Element e = (Element) items.item(i);
					JSONObject o = new JSONObject();
					o.put("name", e.getAttribute("titletag"));
					o.put("id", e.getAttribute("con_id"));
					o.put("words", e.getAttribute("words"));
					r.searchItems.add(MediaItem.fromJson(o, e.getAttribute("scenetag")));
				}
			}
			return r;
		} catch (Exception e) {
			return error(e.getMessage());
		}
	}

	private static String childText(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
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
