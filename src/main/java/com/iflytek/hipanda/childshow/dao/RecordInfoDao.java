/*
 * Wraps the OrmLite DAO for RecordInfoEntity rows. insert and update2 pass straight to create and
 * update, queryAll filters and sorts with a QueryBuilder, and delete removes rows through a
 * DeleteBuilder. update, updateRecord and deleteRecord only forward to update2 and delete. Each
 * call gets the DAO from the OrmLiteDBHelper instance, and database errors reach the caller as
 * SQLException.
 */
package com.iflytek.hipanda.childshow.dao;

import android.content.Context;

import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class RecordInfoDao {
	private static DBHelper dbHelper;
	private OrmLiteDBHelper ormLiteHelper;

	public RecordInfoDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	public int insert(RecordInfoEntity entity) throws SQLException {
		return ormLiteHelper.getRecordDao().create(entity);
	}

	public int update2(RecordInfoEntity entity) throws SQLException {
		return ormLiteHelper.getRecordDao().update(entity);
	}

	/**
	 * Despite the name, this returns only rows whose uploadState is 0, newest createTime first,
	 * and an empty list when none match.
	 */
	public List<RecordInfoEntity> queryAll() throws SQLException {
		QueryBuilder<RecordInfoEntity, Integer> qb = ormLiteHelper
				.getRecordDao().queryBuilder();
		qb.orderBy("createTime", false);
		qb.where().eq("uploadState", 0);
		return qb.query();
	}

	/**
	 * Matches on the recordID column rather than the entity's id, so every row with that recordID
	 * is removed. The result is the number of rows deleted.
	 */
	public int delete(RecordInfoEntity entity) throws SQLException {

		DeleteBuilder<RecordInfoEntity, Integer> db = ormLiteHelper
				.getRecordDao().deleteBuilder();

		db.where().eq("recordID", entity.getRecordID());
		return db.delete();
	}

	/** 更新录音记录，同 update2 */
	public int update(RecordInfoEntity entity) throws SQLException {
		return update2(entity);
	}

	/** 更新录音记录，同 update2 */
	public int updateRecord(RecordInfoEntity entity) throws SQLException {
		return update2(entity);
	}

	/** 删除录音记录，同 delete */
	public int deleteRecord(RecordInfoEntity entity) throws SQLException {
		return delete(entity);
	}
}
