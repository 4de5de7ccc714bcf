/*
 * Persists download tasks through ORMLite under String ids. It saves, fetches, deletes and counts
 * tasks, and sets the favourite flag on one task or on several tasks matched by album item guid.
 * The add, insert and collect methods only forward to saveTask or updateFavourite. As in the other
 * DAOs, the helper is a static field set by each constructor.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 下载对象的DAO类
 */
public class DownloadTaskDao {

	private static DBHelper dbHelper;
	static OrmLiteDBHelper ormLiteHelper = null;

	public DownloadTaskDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 下载任务保存更新 */
	public void saveTask(DownloadTask downloadTask) throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		// createOrUpdate inserts when no row has this id and otherwise overwrites the stored row,
		// so it also serves as the update path.
		dao.createOrUpdate(downloadTask);
	}

	/** 删除一条下载记录 */
	public void deleteTask(String id) throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		// Deleting an id that has no row changes nothing.
		dao.deleteById(id);
	}

	/** 获取一条下载记录 */
	public DownloadTask getTask(String id) throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		// queryForId returns null when no task has this id.
		return dao.queryForId(id);
	}

	/** 获取所有下载记录 */
	public List<DownloadTask> getAllTasks() throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		return dao.queryForAll();
	}

	public long countTasks() throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		// Counts all rows, whatever their state.
		return dao.countOf();

	}

	/** 更新喜欢状态 */
	public void updateFavourite(boolean isFavourite, String id)
			throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		UpdateBuilder<DownloadTask, String> updateBuilder = dao
				.updateBuilder();
		// Writes only the isFavourite column and leaves the rest of the matched row as stored; an
		// unknown id updates nothing.
		updateBuilder.updateColumnValue("isFavourite", isFavourite);
		updateBuilder.where().eq("id", id);
		updateBuilder.update();
	}

	/** 更新喜欢状态 */
	public void updateFavouriteBatch(List<BestAlbumItemDTO> items,
			boolean isFavourite) throws SQLException {
		Dao<DownloadTask, String> dao = ormLiteHelper.getDownloadTaskDao();
		UpdateBuilder<DownloadTask, String> updateBuilder = dao
				.updateBuilder();

		// Matches each item's guid against the task id and runs one update per item through the
		// same builder.
		for (BestAlbumItemDTO musicGroupItem : items) {
			updateBuilder.updateColumnValue("isFavourite", isFavourite);
			updateBuilder.where().eq("id", musicGroupItem.getGuid());
			updateBuilder.update();
		}
	}

	/** 添加下载任务，同 saveTask */
	public void add(DownloadTask downloadTask) throws SQLException {
		saveTask(downloadTask);
	}

	/** 添加下载任务，同 saveTask */
	public void insert(DownloadTask downloadTask) throws SQLException {
		saveTask(downloadTask);
	}

	/** 更新收藏状态，同 updateFavourite */
	public void updateCollect(boolean isCollect, String id) throws SQLException {
		updateFavourite(isCollect, id);
	}

	/** 更新收藏状态，同 updateFavourite */
	public void updateCollectState(boolean isCollect, String id)
			throws SQLException {
		updateFavourite(isCollect, id);
	}
}
