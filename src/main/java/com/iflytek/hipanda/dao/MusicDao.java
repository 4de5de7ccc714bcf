/*
 * Stores songs in one ORM table where each row has two independent roles: downloaded (isLocal with
 * a local path) and recently played (isRecent with play time and count). saveMusic merges an
 * incoming Music with the stored row, so recording a download keeps play history and recording a
 * play keeps download state. The list queries then filter on those flags and on ResType, where 0
 * and 1 pick the two kinds the method names call audio and video. Several public methods are
 * aliases that delegate to one implementation.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.Music;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 歌曲对象的DAO类（已下载歌曲与最近播放）
 */
public class MusicDao {

	private static DBHelper dbHelper;
	/**
	 * This field is static, so each constructor call rebinds it for every MusicDao instance; dao()
	 * reads it, so a MusicDao must be constructed before any query runs.
	 */
	static OrmLiteDBHelper ormLiteHelper = null;

	public MusicDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	private Dao<Music, String> dao() throws SQLException {
		return ormLiteHelper.getMusicDao();
	}

	/**
	 * 保存歌曲。下载完成的歌曲（带本地路径且尚未标记为本地）标记为已下载并保留原有播放记录；
	 * 其它情况视为一次播放：保留已下载状态，记入最近播放并累加播放次数
	 */
	public void saveMusic(Music music) throws SQLException {
		Dao<Music, String> dao = dao();
		Music old = dao.queryForId(music.getId());
		// The download branch runs when a local path is present and no stored row is marked local
		// yet; for example, a first download of a song played 3 times keeps playTimes at 3 and
		// keeps its recent flag.
		if (music.getLocalPath() != null && (old == null || !old.getIsLocal())) {
			music.setIsLocal(true);
			if (old != null) {
				music.setIsRecent(old.getIsRecent());
				music.setPlayTime(old.getPlayTime());
				music.setPlayTimes(old.getPlayTimes());
			}
		} else {
			if (old != null) {
				music.setIsLocal(old.getIsLocal());
				music.setLocalPath(old.getLocalPath());
			}
			music.setIsRecent(true);
			music.setPlayTime(System.currentTimeMillis());
			// A new song starts at 1 play and a stored one with 4 plays becomes 5; the recent flag
			// and the timestamp are set on every play.
			music.setPlayTimes(old == null ? 1 : old.getPlayTimes() + 1);
		}
		// createOrUpdate replaces the whole row by id, so any field not copied from old above
		// takes the incoming object's value.
		dao.createOrUpdate(music);
	}

	/** 按id获取歌曲 */
	public Music findById(String id) throws SQLException {
		return dao().queryForId(id);
	}

	/** 按id获取歌曲 */
	public Music getMusic(String id) throws SQLException {
		return findById(id);
	}

	/** 获取一首已下载的歌曲，未下载时返回null */
	public Music getTask(String id) throws SQLException {
		return dao().queryBuilder().where().eq("id", id).and()
				.eq("isLocal", true).queryForFirst();
	}

	/** 删除一首歌曲 */
	public void deleteMusic(String id) throws SQLException {
		dao().deleteById(id);
	}

	/** 删除一首歌曲 */
	public void deleteMusic(Music music) throws SQLException {
		deleteMusic(music.getId());
	}

	/** 删除一首歌曲 */
	public void delete(Music music) throws SQLException {
		deleteMusic(music.getId());
	}

	/** 获取所有歌曲 */
	public List<Music> getAllMusics() throws SQLException {
		return dao().queryForAll();
	}

	/** 获取所有歌曲 */
	public List<Music> queryAll() throws SQLException {
		return getAllMusics();
	}

	/** 按下载顺序获取已下载的音频 */
	public List<Music> getAudioList() throws SQLException {
		return queryLocal(0, false);
	}

	/** 按下载顺序获取已下载的视频 */
	public List<Music> getVideoList() throws SQLException {
		return queryLocal(1, false);
	}

	/** 按播放次数从多到少获取已下载的音频 */
	public List<Music> getAudioListByPlayTimes() throws SQLException {
		return queryLocal(0, true);
	}

	/** 按播放次数从多到少获取已下载的视频 */
	public List<Music> getVideoListByPlayTimes() throws SQLException {
		return queryLocal(1, true);
	}

	private List<Music> queryLocal(int resType, boolean byPlayTimes)
			throws SQLException {
		QueryBuilder<Music, String> qb = dao().queryBuilder();
		if (byPlayTimes) {
			// Ordering is added only for the play-count variants; the other calls run with no
			// ORDER BY.
			qb.orderBy("PlayTimes", false);
		}
		qb.where().eq("isLocal", true).and().eq("ResType", resType);
		return qb.query();
	}

	/** 最近播放的音频，最近的在前 */
	public List<Music> getVoiceMusics() throws SQLException {
		return queryRecent(0);
	}

	/** 最近播放的视频，最近的在前 */
	public List<Music> getVideoMusics() throws SQLException {
		return queryRecent(1);
	}

	private List<Music> queryRecent(int resType) throws SQLException {
		return dao().queryBuilder().orderBy("playTime", false).where()
				.eq("isRecent", true).and().eq("ResType", resType).query();
	}

	/** 所有最近播放的歌曲，最近的在前 */
	public List<Music> queryRecentMusics() throws SQLException {
		return dao().queryBuilder().orderBy("playTime", false).where()
				.eq("isRecent", true).query();
	}

	/** 更新喜欢状态 */
	public void updateFavourite(boolean isFavourite, String id)
			throws SQLException {
		// Changes the one column in place without loading the row; if no row has this id, nothing
		// changes.
		UpdateBuilder<Music, String> updateBuilder = dao().updateBuilder();
		updateBuilder.updateColumnValue("isFavourite", isFavourite);
		updateBuilder.where().eq("id", id);
		updateBuilder.update();
	}

	/** 更新收藏状态 */
	public void updateCollect(boolean isCollect, String id) throws SQLException {
		updateFavourite(isCollect, id);
	}

	/** 更新收藏状态 */
	public void updateCollectState(boolean isCollect, String id)
			throws SQLException {
		updateFavourite(isCollect, id);
	}

	/** 批量更新喜欢状态 */
	public void updateFavouriteBatch(List<BestAlbumItemDTO> items,
			boolean isFavourite) throws SQLException {
		// Runs one UPDATE per item, using the item's guid as the song id; a null list throws.
		for (BestAlbumItemDTO item : items) {
			updateFavourite(isFavourite, item.getGuid());
		}
	}
}
