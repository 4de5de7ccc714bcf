package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.source.GameProcessor;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * A subject channel (music, story, poetry, math, recommend): its items from
 * the media service for the current age group, its play list, the favourites
 * and downloads the child kept (saved on the SD card) and, for the subjects
 * with a challenge, the challenge game.
 */
public class ChannelData {
	private static final String TAG = "ChannelData";
	private static final String ITEMS_URL = "http://media-service.example/ResCategory/GetChannelItems?appid=YOUR_APP_ID";
	/** Items played on each day of the daily list. */
	public static final int DAY_ITEMS = 5;

	private final Context context;
	private final int tag;
	private final String category;
	private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	private final ItemList playList = new ItemList();
	private final TrackList favouriteList = new TrackList();
	private final TrackList downloadList = new TrackList();
	private GameProcessor gameProc = null;
	private volatile boolean loading = false;

	public ChannelData(Context context, int tag) {
		this.context = context;
		this.tag = tag;
		this.category = SubjectType.getKey(tag);
		items.addAll(loadItems(tag, Integer.MAX_VALUE));
		readList(favouriteList, file(tag, "favourites"));
		readList(downloadList, file(tag, "downloads"));
	}

	private static File file(int tag, String what) {
		return new File(DataCache.audioDir, "channel_" + tag + "_" + what + ".json");
	}

	private void readList(TrackList list, File f) {
		String text = RandomUtil.readFile(f.getPath());
		if (text != null) {
			try {
				list.fromJson(new JSONArray(text), category);
			} catch (Exception e) {
				Log.w(TAG, "bad list " + f);
			}
		}
	}

	private void writeList(TrackList list, File f) {
		try {
			RandomUtil.writeFile(f.getPath(), list.toJson().toString());
		} catch (Exception e) {
			Log.w(TAG, "cannot save " + f);
		}
	}

	/** The first {@code count} items of the channel saved on the SD card. */
	public static ArrayList<MediaItem> loadItems(int tag, int count) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		String text = RandomUtil.readFile(file(tag, "items").getPath());
		if (text != null) {
			try {
				JSONArray array = new JSONArray(text);
				for (int i = 0; i < array.length() && list.size() < count; i++) {
					list.add(MediaItem.fromJson(array.getJSONObject(i), SubjectType.getKey(tag)));
				}
			} catch (Exception e) {
				Log.w(TAG, "bad items of channel " + tag);
			}
		}
		return list;
	}

	/** The saved items of day {@code dayIndex} (0 = first day), going round the list. */
	public static ArrayList<MediaItem> getDayItems(int tag, int dayIndex) {
		ArrayList<MediaItem> all = loadItems(tag, Integer.MAX_VALUE);
		ArrayList<MediaItem> day = new ArrayList<MediaItem>(DAY_ITEMS);
		if (!all.isEmpty()) {
			int start = Math.max(0, dayIndex) * DAY_ITEMS;
			for (int i = 0; i < DAY_ITEMS && i < all.size(); i++) {
				day.add(all.get((start + i) % all.size()));
			}
		}
		return day;
	}

	/** Fetches the channel's items in the background (see {@link #update()}). */
	public void request() {
		new Thread("ChannelData") {
			@Override
			public void run() {
				update();
			}
		}.start();
	}

	/** Fetches the channel's items for the current age group and saves them; returns whether it worked. */
	public boolean update() {
		synchronized (this) {
			if (loading) {
				return false;
			}
			loading = true;
		}
		try {
			String url = ITEMS_URL + "&category=" + category + "&age=" + PandaApp.getConfig().getAgeGroup()
					+ "&uid=" + PandaApp.getUserInfo().getUserId();
			HttpRequest r = new HttpRequest(url, "");
			if (!r.execute()) {
				return false;
			}
			JSONArray array = new JSONObject(r.getText()).getJSONArray("items");
			ArrayList<MediaItem> fresh = new ArrayList<MediaItem>(array.length());
			for (int i = 0; i < array.length(); i++) {
				fresh.add(MediaItem.fromJson(array.getJSONObject(i), category));
			}
			synchronized (items) {
				items.clear();
				items.addAll(fresh);
			}
			RandomUtil.writeFile(file(tag, "items").getPath(), array.toString());
			return true;
		} catch (Exception e) {
			Log.w(TAG, "bad answer for channel " + tag);
			return false;
		} finally {
			loading = false;
		}
	}

	public int getTag() {
		return tag;
	}

	public ArrayList<MediaItem> getItems() {
		return items;
	}

	public ItemList getPlayList() {
		return playList;
	}

	public TrackList getFavouriteList() {
		return favouriteList;
	}

	public TrackList getFavourList() {
		return favouriteList;
	}

	public TrackList getDownloadList() {
		return downloadList;
	}

	public void saveFavourites() {
		writeList(favouriteList, file(tag, "favourites"));
	}

	public void saveDownloads() {
		writeList(downloadList, file(tag, "downloads"));
	}

	/** The challenge game of the subject. */
	public GameProcessor getGameProc() {
		if (gameProc == null) {
			gameProc = new GameProcessor(context, tag);
		}
		return gameProc;
	}

	public GameProcessor getLevelData() {
		return getGameProc();
	}
}
