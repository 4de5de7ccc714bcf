package com.iflytek.hipanda.game.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONObject;

/**
 * The message box of the child mode (the snail on the main page): its root
 * source and whether a message came that the child has not looked at.
 */
public class MessageManager {
	private static final String MESSAGE_URL = "http://media-service.example/Notify/GetMessages?appid=YOUR_APP_ID";
	private static final String VERSION_URL = "http://media-service.example/Notify/GetMessageVersion?appid=YOUR_APP_ID";

	private final SharedPreferences sp;
	private final GameMessageSource root = new GameMessageSource(null, MESSAGE_URL, "");
	private volatile boolean hasNew = false;

	public MessageManager(Context context) {
		sp = context == null ? null : context.getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
		hasNew = sp != null && sp.getBoolean("message_new", false);
	}

	/** The root of the message tree. */
	public GameMessageSource getMessage() {
		return root;
	}

	public boolean hasNewMessage() {
		return hasNew;
	}

	public void setHasNewMessage(boolean value) {
		hasNew = value;
		if (sp != null) {
			sp.edit().putBoolean("message_new", value).commit();
		}
	}

	/** Asks the service for the messages' version; a newer one marks a new message. */
	public void checkNewMessage() {
		new HttpRequest(VERSION_URL, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int id) {
				try {
					int version = new JSONObject(r.getText()).optInt("version", 0);
					int known = sp == null ? 0 : sp.getInt("message_version", 0);
					if (version > known) {
						if (sp != null) {
							sp.edit().putInt("message_version", version).commit();
						}
						setHasNewMessage(true);
					}
				} catch (Exception e) {
					// keep the state
				}
			}

			@Override
			public void onError(int errorCode) {
			}
		}, 0);
	}
}
