/*
 * Manages the app's SQLite database through OrmLite: a shared helper created on first use, tables
 * for ten entity classes, a stepwise schema upgrade from version 1 to 9, and getters that return
 * DAOs with auto-commit turned on. onUpgrade moves oldVersion forward one step at a time, so an
 * install at any older version runs every later step in order. It then calls onCreate so any table
 * still missing gets created. Upgrade steps add columns with raw ALTER TABLE statements only when
 * the table exists. Their errors are logged or ignored, and the upgrade carries on.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.dao.DaoHelperHolder;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.CacheList;
import com.iflytek.hipanda.pojo.ChildShowMessage;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.NotifyTop;
import com.iflytek.hipanda.pojo.PraiseDTO;
import com.iflytek.hipanda.pojo.SleepMusic;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmLiteDBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this makes onUpgrade run on existing installs, so each new value needs a matching
	 * step in onUpgrade that leads up to it.
	 */
	private static final int DATABASE_VERSION = 9;
	private static final String DATABASE_NAME = Common.DBFile;

	/**
	 * Cached by getInstance, so every caller after the first shares one helper.
	 */
	private static OrmLiteDBHelper databaseHelper = null;

	public OrmLiteDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only the first call's context is used; later calls return the cached helper and ignore their
	 * argument.
	 */
	public static OrmLiteDBHelper getInstance(Context context) {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(context, OrmLiteDBHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTableIfNotExists(cs, Music.class);
			TableUtils.createTableIfNotExists(cs, CacheList.class);
			TableUtils.createTableIfNotExists(cs, DownloadTask.class);
			TableUtils.createTableIfNotExists(cs, NotifyMessage.class);
			TableUtils.createTableIfNotExists(cs, AppNotify.class);
			TableUtils.createTableIfNotExists(cs, NotifyTop.class);
			TableUtils.createTableIfNotExists(cs, PraiseDTO.class);
			TableUtils.createTableIfNotExists(cs, RecordInfoEntity.class);
			TableUtils.createTableIfNotExists(cs, ChildShowMessage.class);
			TableUtils.createTableIfNotExists(cs, SleepMusic.class);
		} catch (SQLException e) {
			Log.e(OrmLiteDBHelper.class.getName(), "创建数据库失败", e);
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {

		// Each step sets oldVersion to the next value so the following if matches. For example,
		// oldVersion 6 runs the 6→7, 7→8 and 8→9 steps, then onCreate.
		if (oldVersion == 1) {
			upgradeFor1To2();
			oldVersion = 2;
		}

		if (oldVersion == 2) {

			try {
				// createTable throws if the table already exists; the catch lets the later steps
				// still run.
				TableUtils.createTable(cs, RecordInfoEntity.class);
				TableUtils.createTableIfNotExists(cs, ChildShowMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			oldVersion = 3;
		}

		if (oldVersion == 3) {

			try {
				TableUtils.createTable(cs, PraiseDTO.class);
			} catch (SQLException e) {
			}

			oldVersion = 4;
		}

		if (oldVersion == 4) {

			try {
				TableUtils.createTable(cs, SleepMusic.class);
			} catch (SQLException e) {
			}
			oldVersion = 5;
		}

		if (oldVersion == 5) {
			try {
				// Makes sure the praise table exists even if the createTable at the 3→4 step
				// threw.
				TableUtils.createTableIfNotExists(cs, PraiseDTO.class);
			} catch (SQLException e) {
			}
			oldVersion = 6;
		}

		if (oldVersion == 6) {
			upgradeFor6To7();
			oldVersion = 7;
		}

		if (oldVersion == 7) {
			upgradeFor7To8();
			oldVersion = 8;
		}
		// Last step, so oldVersion is not advanced; nothing reads it afterwards.
		if (oldVersion == 8) {
			upgradeFor8To9();
		}

		// Creates any table that the steps above did not create, for example tables added in later
		// schema versions that have no ALTER step.
		onCreate(db, cs);
	}

	/**
	 * Adds the same three columns to music and downloadtask. The column defaults fill existing
	 * rows. One try covers all six statements, so a failure skips every ALTER after it.
	 */
	private void upgradeFor1To2() {

		try {
			Dao musicDao = getDao(Music.class);
			if (musicDao.isTableExists()) {
				musicDao.executeRaw("ALTER TABLE 'music' ADD COLUMN IsDaydayFuel BOOLEAN DEFAULT 0;");
				musicDao.executeRaw("ALTER TABLE 'music' ADD COLUMN DaydayFuelJson STRING DEFAULT NULL;");
				musicDao.executeRaw("ALTER TABLE 'music' ADD COLUMN ResType INTEGER DEFAULT 0;");
			}

			Dao download = getDao(DownloadTask.class);
			if (download.isTableExists()) {

				download.executeRaw("ALTER TABLE 'downloadtask' ADD COLUMN IsDaydayFuel BOOLEAN DEFAULT 0;");
				download.executeRaw("ALTER TABLE 'downloadtask' ADD COLUMN DaydayFuelJson STRING DEFAULT NULL;");
				download.executeRaw("ALTER TABLE 'downloadtask' ADD COLUMN ResType INTEGER DEFAULT 0;");
			}
		} catch (Exception e) {

			Log.i("", "UpgradeFor1To2 ERROR");
		}
	}

	private void upgradeFor6To7() {
		try {
			Dao musicDao = getDao(Music.class);
			if (musicDao.isTableExists()) {
				// Existing rows start with a play count of 0.
				musicDao.executeRaw("ALTER TABLE 'music' ADD COLUMN PlayTimes INTEGER DEFAULT 0;");
			}
		} catch (Exception e) {
			Log.i("", "UpgradeFor6To7 ERROR");
		}
	}

	private void upgradeFor7To8() {
		try {
			Dao sleepMusicDao = getDao(SleepMusic.class);
			if (sleepMusicDao.isTableExists()) {
				sleepMusicDao.executeRaw("ALTER TABLE 'sleepmusic' ADD COLUMN PlayTimes INTEGER DEFAULT 0;");
			}
		} catch (Exception e) {
			Log.i("", "UpgradeFor7To8 ERROR");
		}
	}

	private void upgradeFor8To9() {
		try {
			Dao notifyMsgDao = getDao(NotifyMessage.class);
			if (notifyMsgDao.isTableExists()) {
				// Existing notification rows get the string '1' in the new column.
				notifyMsgDao.executeRaw("ALTER TABLE 'notifymessage' ADD COLUMN IsPop STRING DEFAULT '1';");
			}
		} catch (Exception e) {
			Log.i("", "UpgradeFor8To9 ERROR");
		}
	}

	@Override
	public void close() {
		super.close();
	}

	public Dao getMusicDao() throws SQLException {
		Dao dao = getDao(Music.class);
		// getDao returns OrmLite's DAO for the class, and auto-commit on the read-write connection
		// makes each write commit on its own. Every getter below follows the same pattern.
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao getSleepMusicDao() throws SQLException {
		Dao dao = getDao(SleepMusic.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao getNotifyTopDao() throws SQLException {
		Dao dao = getDao(NotifyTop.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	/**
	 * The raw Dao from getDao is returned as the typed DAO without a check.
	 */
	public Dao<NotifyMessage, String> getMessageDao() throws SQLException {
		Dao dao = getDao(NotifyMessage.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao<AppNotify, Integer> getAppNotfiyDao() throws SQLException {
		Dao dao = getDao(AppNotify.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao getDownloadTaskDao() throws SQLException {
		Dao dao = getDao(DownloadTask.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao getCacheListDao() throws SQLException {
		Dao dao = getDao(CacheList.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao<RecordInfoEntity, Integer> getRecordDao() throws SQLException {
		Dao dao = getDao(RecordInfoEntity.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao<ChildShowMessage, String> getChildShowMessageDao() throws SQLException {
		Dao dao = getDao(ChildShowMessage.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}

	public Dao getPraiseDao() throws SQLException {
		Dao dao = getDao(PraiseDTO.class);
		dao.setAutoCommit(getConnectionSource().getReadWriteConnection(), true);
		return dao;
	}
}
