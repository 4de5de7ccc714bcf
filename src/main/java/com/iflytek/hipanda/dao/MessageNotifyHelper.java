/*
 * Keeps the stored notification records in step with the latest list. Callers read the stored rows
 * with getNotifyTops, fetch a fresh list, and pass both to saveNotifyTops. That method deletes
 * stored rows missing from the new list and inserts entries missing from the old one.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.NotifyTop;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 通知栏推送消息的本地记录，用于判断哪些推送是新的
 */
public class MessageNotifyHelper {

	static OrmLiteDBHelper ormLiteHelper = null;

	public MessageNotifyHelper(Context context) {
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取已保存的推送消息 */
	public List<NotifyTop> getNotifyTops() throws SQLException {
		Dao<NotifyTop, String> dao = ormLiteHelper.getNotifyTopDao();
		return dao.queryForAll();
	}

	/** 用新的推送列表替换本地记录：删除已不存在的，加入新增的 */
	public void saveNotifyTops(List<NotifyTop> oldTops, List<NotifyTop> newTops)
			throws SQLException {
		Dao<NotifyTop, String> dao = ormLiteHelper.getNotifyTopDao();
		if (oldTops != null) {
			for (NotifyTop top : oldTops) {
				// contains uses NotifyTop's equals, so entries found in both lists are left
				// untouched and a null list counts as empty.
				if (newTops == null || !newTops.contains(top)) {
					dao.deleteById(top.getNotifyId());
				}
			}
		}
		if (newTops != null) {
			for (NotifyTop top : newTops) {
				if (oldTops == null || !oldTops.contains(top)) {
					dao.createIfNotExists(top);
				}
			}
		}
	}
}
