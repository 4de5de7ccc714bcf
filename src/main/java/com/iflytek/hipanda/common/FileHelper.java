/*
 * Turns an id into a path under the music or app download folder and checks, deletes or lists
 * those files. isExist picks the check from a Music record: resource type 1 needs an .mp4, a
 * daily-fuel item needs an .mp3 for each track of its daily list, and any other item needs its own
 * .mp3. getMP3Path creates the music folder if it is absent, so the .mp3 checks and deletes may
 * create it, while the .mp4 path is only built.
 */
package com.iflytek.hipanda.common;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;

import java.io.File;

/**
 * 文件操作
 * 
 */
public class FileHelper {

	public final static String SLASH = "/";

	public static String getFileNameWithURL(String URL) {
		// Returns the text between the last slash and the last dot, e.g. "a/b/song.mp3" gives
		// "song"; without a dot after the last slash, substring throws.
		return URL.substring(URL.lastIndexOf("/") + 1, URL.lastIndexOf("."));
	}

	public static boolean appHasExist(String guid) {
		// A null or empty guid returns false without touching the disk.
		if (Strings.isNullOrEmpty(guid))
			return false;
		String path = Common.AppDownloadPath + SLASH + guid + ".apk";
		return new File(path).exists();
	}

	public static String getAppPath(String guid) {
		return Common.AppDownloadPath + SLASH + guid + ".apk";
	}

	public static boolean isExist(Music data) {
		boolean isExist = false;
		if (data != null) {
			// Type 1 is tested first, so a video is never checked as a daily item.
			if (data.getResType() == 1) {
				isExist = FileHelper.isMP4FileExit(data.getId());
			} else {
				if (data.getIsDaydayFuel()) {
					GetDailyDTO gd = data.toGetDailyDTO();
					// A daily item without a track list counts as present
					isExist = true;
					if (gd != null && gd.getList() != null) {
						for (BestAlbumItemDTO item : gd.getList()) {
							if (!FileHelper.isMP3FileExit(item.getGuid())) {
								isExist = false;
								break;
							}
						}
					}
				} else {
					isExist = FileHelper.isMP3FileExit(data.getId());
				}
			}
		}

		return isExist;
	}

	public static boolean isMP3FileExit(String guid) {
		String filePath = FileHelper.getMP3Path(guid);
		File mFileMP3 = new File(filePath);
		return mFileMP3.exists();
	}

	public static String getMP3Path(String guid) {
		String folderPath = Common.MusicPath;
		final File file = new File(folderPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		String filePath = folderPath + SLASH + guid + ".mp3";
		return filePath;
	}

	public static boolean isMP4FileExit(String guid) {
		String filePath = FileHelper.getMP4Path(guid);
		File mFileMP3 = new File(filePath);
		return mFileMP3.exists();
	}

	public static String getMP4Path(String guid) {
		String filePath = Common.MusicPath + SLASH + guid + ".mp4";
		return filePath;
	}

	public static boolean delMP3File(String guid) {
		String filePath = FileHelper.getMP3Path(guid);
		File mFileMP3 = new File(filePath);
		return mFileMP3.exists() && mFileMP3.delete();
	}

	public static boolean delMP4File(String guid) {
		String filePath = FileHelper.getMP4Path(guid);
		File mFileMP3 = new File(filePath);
		return mFileMP3.exists() && mFileMP3.delete();
	}

	public static File[] getChildren(String path) {
		File parent = new File(path);
		// A missing path gives an empty array rather than null.
		return parent.exists() ? parent.listFiles() : new File[] {};
	}

	public static void delDbFile() {
		File file = new File(Common.DBFile);
		if (file.exists()) {
			file.delete();
		}
	}
}
