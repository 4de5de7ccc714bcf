/*
 * Holds one voice diary. The time is fixed at construction, while title, path and duration can
 * change. Recording code sets the path and grows the duration block by block through addDuration.
 * toJson and fromJson write and read the same four keys, so a stored record comes back with the
 * same fields.
 */
package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.util.common.RandomUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.Date;

/**
 * A voice diary: when it was recorded, its title, the PCM file and its length (ms).
 */
public class DiaryRecord {
	private final long time;
	private String title;
	private String path;
	private long duration;

	public DiaryRecord(long time, String title, String path) {
		this(time, title, path, 0);
	}

	public DiaryRecord(long time, String title, String path, long duration) {
		this.time = time;
		this.title = title;
		this.path = path;
		this.duration = duration;
	}

	public long getTime() {
		return time;
	}

	public Date getDate() {
		return new Date(time);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return path;
	}

	/**
	 * Returns the same field as getFilePath.
	 */
	public String getPath() {
		return path;
	}

	void setPath(String path) {
		this.path = path;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Each call adds the milliseconds of one recorded block, so the duration is the running sum.
	 */
	public void addDuration(int ms) {
		duration += ms;
	}

	/** Drops a recording that is not kept: its file is deleted. */
	public void release() {
		// Skipped for a null or empty path, such as one read back by fromJson when the key was
		// missing.
		if (path != null && path.length() > 0) {
			new File(path).delete();
		}
		RandomUtil.setUnsavedRecord(false);
	}

	JSONObject toJson() throws Exception {
		JSONObject o = new JSONObject();
		o.put("time", time);
		o.put("title", title);
		o.put("path", path);
		o.put("duration", duration);
		return o;
	}

	static DiaryRecord fromJson(JSONObject o) {
		// optLong gives 0 and optString gives an empty string for a missing key, so an incomplete
		// object still yields a record rather than an exception.
		return new DiaryRecord(o.optLong("time"), o.optString("title"), o.optString("path"), o.optLong("duration"));
	}
}
