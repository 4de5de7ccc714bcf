/*
 * Persists the parent-chosen playlist in the SleepMusic table. Each Music is wrapped in a
 * SleepMusic on insert, and rows are read back as a list of Music.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.SleepMusic;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 家长设置的孩子播放歌单的DAO类（表 sleepmusic）
 */
public class PlaylistDao {

	static OrmLiteDBHelper ormLiteHelper = null;

	public PlaylistDao(Context context) {
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取歌单中的全部歌曲，按加入顺序 */
	public List<Music> queryAll() throws SQLException {
		Dao<SleepMusic, String> dao = ormLiteHelper.getSleepMusicDao();
		return new ArrayList<Music>(dao.queryForAll());
	}

	/** 清空歌单 */
	public void deleteAll() throws SQLException {
		Dao<SleepMusic, String> dao = ormLiteHelper.getSleepMusicDao();
		// A delete builder with no where clause removes every row.
		dao.deleteBuilder().delete();
	}

	/** 把歌曲加入歌单 */
	public void insertAll(List<Music> musics) throws SQLException {
		Dao<SleepMusic, String> dao = ormLiteHelper.getSleepMusicDao();
		for (Music music : musics) {
			// createOrUpdate keys on the id, so re-adding a song replaces its row instead of
			// duplicating it; to replace the whole list, call deleteAll first.
			dao.createOrUpdate(new SleepMusic(music));
		}
	}
}
