/*
 * Reads and writes the single notification-settings row with id 1 through ORMLite. A read creates
 * a default row when none exists, and every update method ends in saveAppNotify.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.AppNotify;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 *  本地通知设置的DAO类
 */
public class AppNotifyDao {

	private static DBHelper dbHelper;
	private OrmLiteDBHelper ormLiteHelper;

	public AppNotifyDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取id为1的通知设置项，不存在时创建 */
	public AppNotify getAppNotify() throws SQLException {
		Dao<AppNotify, Integer> dao = ormLiteHelper.getAppNotfiyDao();
		AppNotify theAppNotify;
		// queryForFirst returns null when no row has id 1, which leads to creating the default
		// below.
		theAppNotify = (AppNotify) dao.queryBuilder().where().eq("id", 1)
				.queryForFirst();
		if (theAppNotify == null) {
			theAppNotify = new AppNotify();
			// The newly built default is inserted, and that same object is returned, so the caller
			// gets AppNotify's default field values.
			dao.createIfNotExists(theAppNotify);
		}
		return theAppNotify;
	}

	/** 更新通知设置项 */
	public void saveAppNotify(AppNotify appNotify) throws SQLException {
		Dao<AppNotify, Integer> dao = ormLiteHelper.getAppNotfiyDao();
		// update writes by the object's id and changes nothing when no row matches; it never
		// inserts.
		dao.update(appNotify);
	}

	/** 获取通知设置项，同 getAppNotify */
	public AppNotify queryAppNotify() throws SQLException {
		return getAppNotify();
	}

	/** 更新通知设置项，同 saveAppNotify */
	public void save(AppNotify appNotify) throws SQLException {
		saveAppNotify(appNotify);
	}

	/** 更新通知设置项，同 saveAppNotify */
	public void saveNotify(AppNotify appNotify) throws SQLException {
		saveAppNotify(appNotify);
	}

	/** 更新通知设置项，同 saveAppNotify */
	public void update(AppNotify appNotify) throws SQLException {
		saveAppNotify(appNotify);
	}

	/** 更新通知设置项，同 saveAppNotify */
	public void updateNotify(AppNotify appNotify) throws SQLException {
		saveAppNotify(appNotify);
	}

}
