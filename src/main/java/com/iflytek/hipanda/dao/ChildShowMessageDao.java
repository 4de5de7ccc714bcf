/*
 * Stores child-show messages through ORMLite under String ids and answers read-state queries and
 * counts. insertMessages sets a missing read flag to false before inserting, so equality filters
 * on isRead match new rows, while countByReadState also counts rows whose flag is null. The
 * ORMLite helper is a static field, so every instance uses the helper from the most recent
 * constructor call.
 */
package com.iflytek.hipanda.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.common.DBHelper;
import com.iflytek.hipanda.common.OrmLiteDBHelper;
import com.iflytek.hipanda.pojo.ChildShowMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  广场消息对象DAO类
 */
public class ChildShowMessageDao {

	private static DBHelper dbHelper;
	static OrmLiteDBHelper ormLiteHelper = null;

	public ChildShowMessageDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		ormLiteHelper = OrmLiteDBHelper.getInstance(context);
	}

	/** 获取所有的广场消息 */
	public List<ChildShowMessage> getAllMessages() throws SQLException {
		return ormLiteHelper.getChildShowMessageDao().queryForAll();
	}

	/**
	 * 获取状态为true/false的广场消息的集合
	 * 
	 * @param isRead
	 *            true/false
	 */
	public List<ChildShowMessage> queryByReadState(boolean isRead)
			throws SQLException {
		Dao<ChildShowMessage, String> dao = ormLiteHelper
				.getChildShowMessageDao();
		Map<String, Object> filter = new HashMap<String, Object>();
		// queryForFieldValues returns rows whose fields equal every map entry; here the single
		// entry filters on the flag alone.
		filter.put("isRead", isRead);
		return dao.queryForFieldValues(filter);
	}

	/**
	 * 获取状态为未读的广场消息的集合
	 * 
	 * @param msgid
	 *            该广场消息id
	 */
	public List<ChildShowMessage> queryUnreadByMsgId(String msgid)
			throws SQLException {
		Dao<ChildShowMessage, String> dao = ormLiteHelper
				.getChildShowMessageDao();
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("msgid", msgid);
		// Both entries must match, so a message with this msgid is returned only when its flag is
		// exactly false; a null flag does not match.
		filter.put("isRead", false);
		return dao.queryForFieldValues(filter);
	}

	/**
	 * 获取已读状态为isRead或未设置的广场消息的条数
	 * 
	 * @param isRead
	 *            是否已读的状态Boolean
	 */
	public long countByReadState(boolean isRead) throws SQLException {
		Dao<ChildShowMessage, String> dao = ormLiteHelper
				.getChildShowMessageDao();
		QueryBuilder<ChildShowMessage, String> queryBuilder = dao
				.queryBuilder();
		queryBuilder.setCountOf(true);
		// NULL flags are counted for either argument. With rows true, false and null,
		// countByReadState(false) and countByReadState(true) both return 2.
		queryBuilder.where().eq("isRead", isRead).or().isNull("isRead");
		return dao.countOf(queryBuilder.prepare());
	}

	/**
	 * 插入进广场消息列表
	 * 
	 * @param msgs 上传过来的消息列表
	 */
	public void insertMessages(List<ChildShowMessage> msgs) throws SQLException {
		try {
			Dao<ChildShowMessage, String> dao = ormLiteHelper
					.getChildShowMessageDao();
			for (ChildShowMessage msg : msgs) {
				Log.i("messages", "---------" + msg + "'------'");
				// Setting the default here keeps new rows visible to queryUnreadByMsgId, which
				// does not match null.
				if (msg.getIsRead() == null) {
					msg.setIsRead(false);
				}
				// createIfNotExists leaves an existing row with the same id untouched, so a
				// message sent again keeps its stored read flag.
				dao.createIfNotExists(msg);
			}
		} catch (Exception e) {
			// Logs and rethrows; the precise-rethrow rule lets the caught Exception be thrown
			// under the SQLException signature.
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * 更新广场消息
	 * 
	 * @param msg
	 * @throws SQLException
	 */
	public void updateMessage(ChildShowMessage msg) throws SQLException {
		ormLiteHelper.getChildShowMessageDao().update(msg);
	}

	public void deleteAllMessages() throws SQLException {
		List<ChildShowMessage> childShowMessages = getAllMessages();
		Dao<ChildShowMessage, String> dao = ormLiteHelper
				.getChildShowMessageDao();

		List<String> ids = new ArrayList<String>();
		// 将获取的广场消息不为空时，将其中的消息id加进队列中
		if (childShowMessages != null && childShowMessages.size() > 0) {
			for (ChildShowMessage msg : childShowMessages) {
				// Messages with a null or empty msgid are skipped, so their rows are not deleted.
				if (msg != null && !TextUtils.isEmpty(msg.getMsgid())) {
					ids.add(msg.getMsgid());
				}
			}
		}

		if (dao != null) {
			dao.deleteIds(ids);
		}
	}

}
