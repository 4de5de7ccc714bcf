/*
 * Handles the network response for the notification message list. On success the JSON text is
 * parsed into NotifyMessage objects and merged with the messages already stored through
 * entrance.userRecordDao. The merged list is written back, and the two unread-message icons are
 * shown or hidden by the count of unread rows. On a network error nothing is touched, so the icons
 * keep their current visibility.
 */
package com.iflytek.hipanda.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * 读取消息列表
 * 
 */
class CheckMessageCallback extends Listener {
	CheckMessageCallback(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onSuccess(Object response) {
		refreshMessageBadge((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		// 网络访问失败，不显示消息图标
	}

	/**
	 * Order matters: the stored list is read before replaceRead merges it with the server list,
	 * and updateMessages is given both the old and the merged list.
	 */
	public void refreshMessageBadge(String response) {
		try {
			// 获取现在的消息列表
			List<NotifyMessage> list = entrance.userRecordDao.getAllMessages();
			// 解析新读到的消息列表
			List<NotifyMessage> serverList = JSON.parseObject(
					response,
					new NotifyMessageListType(this));
			// 合并两个列表
			List<NotifyMessage> newList = NotifyMessage.replaceRead(list,
					serverList);
			// 把合并完的列表存入数据库
			entrance.userRecordDao.updateMessages(list, newList);

			// 显示未读消息提示
			ImageView msgIconView = (ImageView) entrance
					.findViewById(R.id.msg_icon_view);
			// Two views show the same unread badge, so both are always set to the same visibility.
			ImageView msgIconView2 = (ImageView) entrance
					.findViewById(R.id.msgIcon);
			try {
				// The count is taken after updateMessages, so it reflects the merged list.
				if (entrance.userRecordDao
						.countByReadState(false) > 0) {
					msgIconView.setVisibility(View.VISIBLE);
					msgIconView2.setVisibility(View.VISIBLE);
				} else {
					msgIconView.setVisibility(View.INVISIBLE);
					msgIconView2.setVisibility(View.INVISIBLE);
				}
			} catch (SQLException e) {
				// 数据库访问错误，不显示消息图标
				e.printStackTrace();
			}

		} catch (Exception e) {
			// A failure while reading, parsing, merging or storing skips the icon update, leaving
			// both icons as they were.
			e.printStackTrace();
			Log.e("CheckMsg", "error", e);
			// 其它任何异常，不显示消息图标
		}
	}
}
