package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.json.JSONArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The voice diaries: PCM files on the SD card and their list (diary.json),
 * looked up by day (yyyyMMdd).
 */
public class DiaryManager {
	static final String DIR = DataCache.audioDir + File.separator + "diary";
	private static final String INDEX = DIR + File.separator + "diary.json";
	private static DiaryManager instance = null;

	private final ArrayList<DiaryRecord> records = new ArrayList<DiaryRecord>();

	private DiaryManager() {
		load();
	}

	/**
	 * The list is read from diary.json only once, on first use. Later changes to the file by
	 * others are not reread.
	 */
	public static synchronized DiaryManager getInstance() {
		if (instance == null) {
			instance = new DiaryManager();
		}
		return instance;
	}

	/** Where a new recording started at {@code time} is written. */
	static String newFilePath(long time) {
		return DIR + File.separator + time + ".pcm";
	}

	private static String day(Date date) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. The default
		// time zone decides which day a record falls on.
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	/**
	 * A missing file leaves the list empty. An entry that fails to parse is skipped and the rest
	 * are kept. A file that is not a JSON array leaves the list empty.
	 */
	private void load() {
		records.clear();
		String text = RandomUtil.readFile(INDEX);
		if (text == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				try {
					records.add(DiaryRecord.fromJson(array.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean hasDiary(Date date) {
		return hasDiary(day(date));
	}

	public synchronized boolean hasDiary(String day) {
		for (DiaryRecord record : records) {
			// Matched as an eight-digit yyyyMMdd string, so a day given in any other form never
			// matches.
			if (day(record.getDate()).equals(day)) {
				return true;
			}
		}
		return false;
	}

	public synchronized ArrayList<DiaryRecord> getDiaries(Date date) {
		return getDiaries(day(date));
	}

	/** A new list of the day's diaries, oldest first. */
	public synchronized ArrayList<DiaryRecord> getDiaries(String day) {
		ArrayList<DiaryRecord> list = new ArrayList<DiaryRecord>();
		for (DiaryRecord record : records) {
			if (day(record.getDate()).equals(day)) {
				list.add(record);
			}
		}
		return list;
	}

	/** Deletes the diary recorded at {@code time} and its file. */
	public synchronized boolean delete(long time) {
		// Removes only the first record with that time, and does not write diary.json. Call save()
		// or notifyChanged() afterwards.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getTime() == time) {
				new File(records.remove(i).getFilePath()).delete();
				return true;
			}
		}
		return false;
	}

	/** Keeps a recorded diary; false when its file is missing or the list can not be written. */
	public synchronized boolean save(Date date, String path, String title, long duration) {
		if (path == null || !new File(path).exists()) {
			return false;
		}
		int pos = 0;
		// Keeps the list sorted by time, oldest first. A record with the same time as an existing
		// one goes after it.
		while (pos < records.size() && records.get(pos).getTime() <= date.getTime()) {
			pos++;
		}
		records.add(pos, new DiaryRecord(date.getTime(), title, path, duration));
		// Cleared before writing, so the flag is off even when writing the list fails.
		RandomUtil.setUnsavedRecord(false);
		return save();
	}

	/** Writes the list of diaries. */
	public synchronized boolean save() {
		JSONArray array = new JSONArray();
		try {
			for (DiaryRecord record : records) {
				array.put(record.toJson());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return RandomUtil.writeFile(INDEX, array.toString());
	}

	/** The diaries changed: the list is written so every view reads the new one. */
	public void notifyChanged() {
		save();
	}
}
