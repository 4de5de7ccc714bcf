package com.iflytek.hipanda.game.source;

import android.text.TextUtils;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A node of a content tree loaded from the media service: its data are
 * sub-categories (child sources) and items. The service answers
 * {"pagecount":n, "categories":[{"id","name","url"}...], "items":[media items]};
 * a category whose "type" is "message" is a {@link RichMessageSource}.
 */
public class GameMessageSource {
	protected final GameMessageSource parent;
	protected String url;
	protected String id = "";
	protected String title = "";
	protected String category = "";
	protected final ArrayList<Object> data = new ArrayList<Object>();
	protected int pageCount = 0;
	protected int page = 0;
	protected volatile boolean loaded = false;
	protected volatile boolean loading = false;
	protected boolean cached = false;
	protected boolean local = false;
	protected SourceDataListener listener = null;
	protected HttpRequest request = null;

	public GameMessageSource(GameMessageSource parent, String url, String title) {
		this.parent = parent;
		this.url = url;
		this.title = title == null ? "" : title;
		if (parent != null) {
			this.category = parent.category;
		}
	}

	/** A local source holding the given items; it is loaded at once. */
	public static GameMessageSource local(String title, ArrayList<MediaItem> items) {
		GameMessageSource source = new GameMessageSource(null, null, title);
		source.local = true;
		source.loaded = true;
		source.data.addAll(items);
		return source;
	}

	public String getTitle() {
		return title;
	}

	public void setListener(SourceDataListener listener) {
		this.listener = listener;
	}

	public void setSourceDataListener(SourceDataListener listener) {
		this.listener = listener;
	}

	/** Loads the data unless loaded or loading; the listener is told when done. */
	public void load() {
		if (loaded || local) {
			notifyFinish(SourceDataListener.STATE_LOAD_SUCEED);
			return;
		}
		if (loading || TextUtils.isEmpty(url)) {
			return;
		}
		request(buildUrl(), false);
	}

	protected String buildUrl() {
		return url;
	}

	protected void request(String requestUrl, final boolean append) {
		loading = true;
		request = new HttpRequest(requestUrl, "");
		request.send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int id) {
				loading = false;
				request = null;
				try {
					if (!append) {
						data.clear();
					}
					parse(new JSONObject(r.getText()));
					loaded = true;
					cached = true;
					notifyFinish(SourceDataListener.STATE_LOAD_SUCEED);
				} catch (JSONException e) {
					notifyFinish(SourceDataListener.STATE_LOAD_FAILED);
				}
			}

			@Override
			public void onError(int errorCode) {
				loading = false;
				request = null;
				notifyFinish(SourceDataListener.STATE_LOAD_FAILED);
			}
		}, 0);
	}

	/** Reads one answer of the service into {@link #data}. */
	protected void parse(JSONObject o) throws JSONException {
		pageCount = o.optInt("pagecount", pageCount);
		JSONArray categories = o.optJSONArray("categories");
		if (categories != null) {
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				GameMessageSource child = "message".equals(c.optString("type"))
						? new RichMessageSource(this, c) : new GameMessageSource(this, c.optString("url"), c.optString("name"));
				child.id = c.optString("id");
				data.add(child);
			}
		}
		JSONArray items = o.optJSONArray("items");
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				data.add(MediaItem.fromJson(items.getJSONObject(i), category));
			}
		}
	}

	protected void notifyFinish(int state) {
		if (listener != null) {
			listener.onFinish(state);
		}
	}

	/** Sub-sources and items. */
	public ArrayList<Object> getData() {
		return data;
	}

	/** The items among the data. */
	public ArrayList<MediaItem> getItems() {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		for (Object o : data) {
			if (o instanceof MediaItem) {
				items.add((MediaItem) o);
			}
		}
		return items;
	}

	public int getPageCount() {
		return pageCount;
	}

	public GameMessageSource getParent() {
		return parent;
	}

	public boolean isRoot() {
		return parent == null;
	}

	/** Whether there is a level to go back to. */
	public boolean hasPrevious() {
		return parent != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Whether the data came from the server at least once. */
	public boolean isCached() {
		return cached;
	}

	public boolean isLocal() {
		return local;
	}

	/** Stops a running load; the listener is not told. */
	public void cancel() {
		if (request != null) {
			request.cancel();
			request = null;
		}
		loading = false;
	}

	/** Stops loading and forgets the listener (the view leaves this source). */
	public void stop() {
		cancel();
		listener = null;
	}
}
