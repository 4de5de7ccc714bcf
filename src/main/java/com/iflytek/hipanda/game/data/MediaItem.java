package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.hipanda.platform.common.content.WordsSyncListener;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A playable item of the child mode (song, story, poem, sound, text). Its
 * {@code url} is what the player plays: a resource id of the media service
 * ({@link #TYPE_ONLINE}), a text to speak ({@link #TYPE_TEXT}), a URL
 * ({@link #TYPE_URL}), an asset ({@link #TYPE_LOCAL}) or a file
 * ({@link #TYPE_SDCARD}). Favourites and downloads are items too.
 */
public class MediaItem {
	/**
	 * Type codes as stored in the JSON "type" field.
	 */
	public static final String TYPE_ONLINE = "0";
	public static final String TYPE_TEXT = "1";
	public static final String TYPE_URL = "2";
	public static final String TYPE_LOCAL = "3";
	public static final String TYPE_SDCARD = "4";

	/** Download status: not downloaded, downloaded, downloading. */
	public static final String DOWNLOAD_NONE = "0", DOWNLOAD_DONE = "1", DOWNLOAD_RUNNING = "2";

	private static final String WORDS_URL = "http://content.example/Service/rescontent.vc?appid=YOUR_APP_ID&ver=10&rid=";

	private String type;
	private String title;
	private String url;
	private String id = "";
	private String category = "";
	private String words = "";
	private boolean hasWords = false;
	private String downloadStatus = DOWNLOAD_NONE;
	private String localPath = "";
	private HttpRequest wordsRequest = null;

	/** Episodes of a series; played before the item itself. */
	public ArrayList<MediaItem> subItems = null;

	/**
	 * A null title or url becomes "", so getTitle and getUrl never return null.
	 */
	public MediaItem(String type, String title, String url) {
		this.type = type;
		this.title = title == null ? "" : title;
		this.url = url == null ? "" : url;
	}

	/** A text shown as {@code text} and spoken as {@code speakText}. */
	public MediaItem(String text, String speakText) {
		this(TYPE_TEXT, text, speakText);
	}

	/** An asset sound {@code wavRes} with the text {@code textRes}. */
	public MediaItem(Context context, int textRes, int wavRes) {
		this(TYPE_LOCAL, context.getString(textRes), context.getString(wavRes));
	}

	/** An item of the media service's JSON (guid/name/resUrl/words). */
	public static MediaItem fromJson(JSONObject o, String category) {
		// Keys fall back in turn: guid then id, and resUrl then url.
		String id = o.optString("guid", o.optString("id", ""));
		String url = o.optString("resUrl", o.optString("url", ""));
		// An explicit "type" wins. Without one, an item with no URL is TYPE_ONLINE and plays its
		// id; otherwise it is TYPE_URL. E.g. {"guid":"a1"} gives type "0" and url "a1".
		MediaItem item = new MediaItem(o.optString("type", TextUtils.isEmpty(url) ? TYPE_ONLINE : TYPE_URL),
				o.optString("name", o.optString("title", "")), TextUtils.isEmpty(url) ? id : url);
		item.id = id;
		item.category = o.optString("category", category == null ? "" : category);
		item.words = o.optString("words", "");
		// hasWords defaults to whether words is non-empty.
		item.hasWords = o.optBoolean("hasWords", !TextUtils.isEmpty(item.words));
		item.downloadStatus = o.optString("downloadStatus", DOWNLOAD_NONE);
		item.localPath = o.optString("localPath", "");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("type", type);
		o.put("guid", id);
		o.put("name", title);
		// URL items write resUrl and others write url. fromJson reads both keys, and type is
		// written explicitly, so a round trip keeps the type.
		o.put(TYPE_URL.equals(type) ? "resUrl" : "url", url);
		o.put("category", category);
		o.put("words", words);
		o.put("hasWords", hasWords);
		o.put("downloadStatus", downloadStatus);
		o.put("localPath", localPath);
		return o;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getCategory() {
		return category;
	}

	/** Subject tag of the item's category. */
	public int getSubject() {
		return SubjectType.getTag(category);
	}

	/** Name of the downloaded file (and of the download in progress lists). */
	public String getDownloadName() {
		// Items without an id fall back to the url's hash, which may be negative. E.g. id "a1"
		// gives "a1.mp3".
		return (TextUtils.isEmpty(id) ? String.valueOf(url.hashCode()) : id) + ".mp3";
	}

	public void setDownloadStatus(String status) {
		downloadStatus = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String path) {
		localPath = path == null ? "" : path;
	}

	public boolean isDownloaded() {
		// Needs both the DONE status and a non-empty local path.
		return DOWNLOAD_DONE.equals(downloadStatus) && !TextUtils.isEmpty(localPath);
	}

	public String getWords() {
		return words;
	}

	/** The words, or the title when there are none. */
	public String getText() {
		return TextUtils.isEmpty(words) ? title : words;
	}

	/** Title and words of a poem. */
	public String getPoetryText() {
		return TextUtils.isEmpty(words) ? title : title + "\n" + words;
	}

	public boolean needsTextSync() {
		// True when the item has words that are not loaded yet.
		return hasWords && TextUtils.isEmpty(words);
	}

	public boolean needSyncText() {
		return needsTextSync();
	}

	/** Fetches the words from the content service; {@code listener} gets (id, words). */
	public void loadText(final WordsSyncListener listener) {
		// Any earlier request is cancelled first, so at most one is in flight per item.
		cancelTextSync();
		final HttpRequest request = new HttpRequest(WORDS_URL + id, "");
		wordsRequest = request;
		request.send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int tag) {
				wordsRequest = null;
				try {
					JSONObject o = new JSONObject(r.getText());
					// A reply without "words" or with invalid JSON leaves words unchanged, and the
					// listener is not called.
					if (o.has("words")) {
						words = o.getString("words");
						if (listener != null) {
							// Reports con_id when the reply has one, otherwise this item's id.
							listener.onWordsSynced(o.optString("con_id", id), words);
						}
					}
				} catch (JSONException e) {
					// no words
				}
			}

			@Override
			public void onError(int errorCode) {
				wordsRequest = null;
			}
		});
	}

	public void syncText(WordsSyncListener listener) {
		loadText(listener);
	}

	public void cancelTextSync() {
		if (wordsRequest != null) {
			wordsRequest.cancel();
			wordsRequest = null;
		}
	}

	/** Items with an id are equal when their ids are. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Items without an id equal only themselves. hashCode matches this by using the identity
		// hash for them.
		return o instanceof MediaItem && !TextUtils.isEmpty(id) && id.equals(((MediaItem) o).id);
	}

	@Override
	public int hashCode() {
		return TextUtils.isEmpty(id) ? System.identityHashCode(this) : id.hashCode();
	}
}
