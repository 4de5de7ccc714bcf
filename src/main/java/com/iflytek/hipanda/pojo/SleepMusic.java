/*
 * An ORMLite-mapped subclass of Music whose rows hold the songs picked for the child's playlist;
 * it adds no fields of its own and is filled either empty by ORMLite or by copying an existing
 * Music.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 家长设置的孩子播放歌单中的歌曲，保存在表 sleepmusic 中，字段同 Music
 */
@DatabaseTable
public class SleepMusic extends Music {

	private static final long serialVersionUID = -2261349016318275514L;

	/**
	 * ORMLite builds the rows it reads from the table through this no-argument constructor.
	 */
	public SleepMusic() {
	}

	/**
	 * The id is copied as well, so the row keeps the source song's id; music must not be null.
	 */
	public SleepMusic(Music music) {
		setId(music.getId());
		setName(music.getName());
		setPath(music.getPath());
		setLocalPath(music.getLocalPath());
		setCoverImage(music.getCoverImage());
		setCategoryName(music.getCategoryName());
		setFileSize(music.getFileSize());
		setPId(music.getPId());
		setResTimelength(music.getResTimelength());
		setIsFavourite(music.getIsFavourite());
		setBannerImgUrl(music.getBannerImgUrl());
		setWords(music.getWords());
		setResType(music.getResType());
		setShareUrl(music.getShareUrl());
		setIsDaydayFuel(music.getIsDaydayFuel());
		setDaydayFuelJson(music.getDaydayFuelJson());
		setPlayTimes(music.getPlayTimes());
		setIsLocal(music.getIsLocal());
	}
}
