/*
 * Holds two lists fetched from web services: the recommended items of the day and the apps of a
 * soft store category. The recommended items follow the inherited load path. A saved copy on the
 * SD card is parsed first, then the service is asked again, and each answer that parses is written
 * back to that copy. The soft list has its own request, its own busy flag and its own listener.
 * Each soft list answer replaces the list and also updates the shared update time in
 * AppUpdateInfo.
 */
package com.iflytek.hipanda.game.source;

import com.iflytek.hipanda.game.data.SoftItem;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended items of the day (kept on the SD card for offline use) and
 * the soft store list.
 */
public class GameDataStore extends GameMessageSource {
	private static final String RECOMMEND_URL = "http://media-service.example/ResCategory/GetRecommendItems?category=recommend";
	private static final String SOFT_URL = "http://softstore.example/service/softlist.vc?catid=";
	private static final String CACHE = DataCache.audioDir + File.separator + "recommend.json";

	private final ArrayList<SoftItem> softs = new ArrayList<SoftItem>();
	private SoftListener softListener = null;
	private volatile boolean softLoading = false;

	public GameDataStore() {
		// No parent is passed, so no category is inherited; the next line sets it, so the parsed
		// items are tagged "recommend".
		super(null, RECOMMEND_URL, "recommend");
		category = "recommend";
	}

	/** Reads the saved items, then fetches the current ones. */
	@Override
	public void load() {
		String cache = RandomUtil.readFile(CACHE);
		// Parsing the saved copy only into an empty list keeps a second call to load from
		// appending the same items again.
		if (cache != null && data.isEmpty()) {
			try {
				// The parent's parse is called so the text just read from the file is not written
				// straight back to it.
				super.parse(new JSONObject(cache));
				cached = true;
			} catch (Exception e) {
				// fetch below
			}
		}
		// Fetches unless the parent already counts as loaded. A fetch that succeeds clears the
		// list first, so fresh items replace the saved ones.
		super.load();
	}

	/** Reads an answer of the service and saves it for offline use. */
	@Override
	protected void parse(JSONObject o) throws org.json.JSONException {
		super.parse(o);
		// Without an SD card the answer is still used, but nothing is saved for offline use.
		if (RandomUtil.isSdCardAvailable()) {
			RandomUtil.writeFile(CACHE, o.toString());
		}
	}

	public void setSoftListener(SoftListener listener) {
		softListener = listener;
	}

	/** Fetches the apps of the store category; the soft listener is told. */
	public void requestSoftList(int categoryId) {
		// A call made during a fetch is dropped, and the listener is not told about it.
		if (softLoading) {
			return;
		}
		softLoading = true;
		new HttpRequest(SOFT_URL + categoryId, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int id) {
				softLoading = false;
				int state = SourceDataListener.STATE_LOAD_SUCEED;
				try {
					JSONObject o = new JSONObject(r.getText());
					// If the answer has no "lastmodifytime", the previous value is kept.
					AppUpdateInfo.APP_UPDATE_TIME = o.optString("lastmodifytime", AppUpdateInfo.APP_UPDATE_TIME);
					JSONArray array = o.getJSONArray("softs");
					// The old list is cleared only after the answer has parsed as JSON with a
					// "softs" array.
					softs.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject s = array.getJSONObject(i);
						// The version id goes into the download and icon addresses of each item.
						String verId = s.optString("vesionid");
						softs.add(new SoftItem(s.optString("name"),
								String.format("http://softstore.example/service/apk.vc?type=apk&ver=%s", verId),
								s.optString("desc"),
								String.format("http://softstore.example/Service/pic.vc?type=icon&ver=%s", verId),
								s.optString("softid"), verId, s.optString("vesion"), s.optString("softsize"),
								s.optString("updatedate"), s.optString("softname")));
					}
				} catch (Exception e) {
					// Items added before a bad entry stay in the list, but the listener is told
					// the load failed.
					state = SourceDataListener.STATE_LOAD_FAILED;
				}
				if (softListener != null) {
					softListener.onSoftListLoaded(state);
				}
			}

			@Override
			public void onError(int errorCode) {
				softLoading = false;
				if (softListener != null) {
					softListener.onSoftListLoaded(SourceDataListener.STATE_LOAD_FAILED);
				}
			}
		}, 0);
	}

	public int getSoftCount() {
		return softs.size();
	}

	public List<SoftItem> getSoftList() {
		// Returns a copy, so callers cannot change the store's own list.
		return new ArrayList<SoftItem>(softs);
	}

	/** Whether the soft list is being fetched. */
	@Override
	public boolean isLoading() {
		// True while either the soft list or the recommended items are being fetched.
		return softLoading || super.isLoading();
	}
}
