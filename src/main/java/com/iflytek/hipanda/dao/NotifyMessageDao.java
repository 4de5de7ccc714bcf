/*
 * Keeps the local system-notification table in line with a new message list and reports read-state
 * counts. syncMessages compares the stored list with the incoming one using NotifyMessage.equals,
 * deletes entries that are gone and creates ones that are new. Despite its name, countUnread
 * counts rows whose flag equals the argument or is null. countByReadState and updateMessages only
 * forward to those methods.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;

import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 系统通知/推荐对象的DAO类
 */
public class NotifyMessageDao {

	private static DBHelper dbHelper;
	static OrmLiteDBHelper ormLiteHelper = null;

	public NotifyMessageDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取所有的通知消息 */
	public List<NotifyMessage> getAllMessages() throws SQLException {
		return ormLiteHelper.getMessageDao().queryForAll();
	}

	/** 获取已读状态为isRead或未设置的信息的条数 */
	public long countUnread(boolean isRead) throws SQLException {
		Dao<NotifyMessage, String> dao = ormLiteHelper.getMessageDao();
		QueryBuilder<NotifyMessage, String> queryBuilder = dao
				.queryBuilder();
		queryBuilder.setCountOf(true);
		// With flags true, false and null, countUnread(false) returns 2 and countUnread(true) also
		// returns 2.
		queryBuilder.where().eq("isRead", isRead).or().isNull("isRead");
		return dao.countOf(queryBuilder.prepare());
	}

	/** 更新信息，主要更新未读状态 */
	public void updateMessage(NotifyMessage message) throws SQLException {
		ormLiteHelper.getMessageDao().update(message);
	}

	/** 同步信息列表 */
	public void syncMessages(List<NotifyMessage> currentMessages,
			List<NotifyMessage> messages) throws SQLException {
		Dao<NotifyMessage, String> dao = ormLiteHelper.getMessageDao();

		// Uses two nested scans, so the cost grows with the product of the list sizes. For
		// example, current {A, B} and incoming {B, C} delete A, create C and leave B as stored.
		for (NotifyMessage message : currentMessages) {
			boolean exist = false;
			for (NotifyMessage newMessage : messages) {
				if (message.equals(newMessage)) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				// The match above uses equals, but deletion goes by the notify id.
				dao.deleteById(message.getNotifyId());
			}
		}
		for (NotifyMessage newMessage : messages) {
			boolean exist = false;
			for (NotifyMessage message : currentMessages) {
				if (newMessage.equals(message)) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				// Messages that match are not rewritten, so a stored row keeps its own read flag.
				dao.create(newMessage);
			}
		}

	}

	/** 获取已读状态为isRead或未设置的信息的条数 */
	public long countByReadState(boolean isRead) throws SQLException {
		return countUnread(isRead);
	}

	/** 把合并后的信息列表存入数据库，同 syncMessages */
	public void updateMessages(List<NotifyMessage> currentMessages,
			List<NotifyMessage> messages) throws SQLException {
		syncMessages(currentMessages, messages);
	}
}
