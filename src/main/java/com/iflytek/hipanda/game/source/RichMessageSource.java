package com.iflytek.hipanda.game.source;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONObject;

/**
 * A message of the message box: title, text, an optional link and picture,
 * and optionally a menu of items loaded like any source.
 */
public class RichMessageSource extends GameMessageSource {
	private static final String PIC_URL = "http://media-service.example/ResCategory/GetMessagePic?picid=";

	private final String content;
	private final String linkUrl;
	private final String picId;
	private final boolean menu;
	private byte[] picData = null;

	RichMessageSource(GameMessageSource parent, JSONObject o) {
		super(parent, o.optString("url"), o.optString("name", o.optString("title")));
		content = o.optString("content");
		linkUrl = o.optString("link");
		picId = o.optString("picid");
		menu = o.optBoolean("hasmenu", !TextUtils.isEmpty(o.optString("url")));
		if (!menu) {
			loaded = true;
		}
	}

	public String getContent() {
		return content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getPicId() {
		return picId;
	}

	/** The loaded picture, or null. */
	public byte[] getPicData() {
		return picData;
	}

	/** Whether the message has a menu of items to load. */
	public boolean hasMenu() {
		return menu;
	}

	/** Loads the picture; {@code listener} is told with {@code tag}'s request. */
	public void loadPic(final SourceDataListener listener, int tag) {
		if (TextUtils.isEmpty(picId)) {
			return;
		}
		new HttpRequest(PIC_URL + picId, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int id) {
				picData = r.getData();
				if (listener != null) {
					listener.onFinish(SourceDataListener.STATE_LOAD_SUCEED);
				}
			}

			@Override
			public void onError(int errorCode) {
				if (listener != null) {
					listener.onFinish(SourceDataListener.STATE_LOAD_FAILED);
				}
			}
		}, tag);
	}
}
