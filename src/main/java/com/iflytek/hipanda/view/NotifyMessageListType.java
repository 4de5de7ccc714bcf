/*
 * Fastjson type token: subclassing TypeReference keeps the generic type List<NotifyMessage> at
 * runtime, so JSON.parseObject in CheckMessageCallback returns typed messages.
 */
package com.iflytek.hipanda.view;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.util.List;

/**
 * 读取消息类型
 * 
 */
class NotifyMessageListType extends TypeReference<List<NotifyMessage>> {
	final CheckMessageCallback callback;

	NotifyMessageListType(CheckMessageCallback callback) {
		this.callback = callback;
	}
}
