/*
 * Turns album song items into playable Music lists.
 */
package com.iflytek.hipanda.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据对象转换
 */
public class DTOHelper {

	/** 专辑歌曲列表转换为播放列表 */
	public static List<Music> bestAlbumToMusicList(List<BestAlbumItemDTO> items) {
		// Delegates to the ArrayList variant, so both methods build the same list.
		return bestAlbumToMusicArrayList(items);
	}

	/** 专辑歌曲列表转换为播放列表 */
	public static ArrayList<Music> bestAlbumToMusicArrayList(List<BestAlbumItemDTO> items) {
		ArrayList<Music> musics = new ArrayList<Music>();
		// A null input gives an empty list, never null. Each item must be non-null, because
		// toMusic is called on it.
		if (items != null) {
			for (BestAlbumItemDTO item : items) {
				musics.add(item.toMusic());
			}
		}
		return musics;
	}
}
