/*
 * Reads and writes per-album praise records by id through the shared ORM helper; save and
 * insertOrUpdate perform the same operation.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.PraiseDTO;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 专辑点赞记录的DAO类
 */
public class PraiseDao {

	/**
	 * This field is static and is reassigned by every constructor.
	 */
	static OrmLiteDBHelper ormLiteHelper = null;

	public PraiseDao(Context context) {
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取专辑的点赞记录，没有时返回null */
	public PraiseDTO getPraise(String id) throws SQLException {
		Dao<PraiseDTO, String> dao = ormLiteHelper.getPraiseDao();
		return dao.queryForId(id);
	}

	/** 保存点赞记录 */
	public void insertOrUpdate(PraiseDTO praise) throws SQLException {
		Dao<PraiseDTO, String> dao = ormLiteHelper.getPraiseDao();
		// Inserts when no row has the record's id; otherwise overwrites that row.
		dao.createOrUpdate(praise);
	}

	/** 保存点赞记录 */
	public void save(PraiseDTO praise) throws SQLException {
		insertOrUpdate(praise);
	}
}
