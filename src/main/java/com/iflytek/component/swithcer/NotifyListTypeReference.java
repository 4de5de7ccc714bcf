/*
 * fastjson type token for List<NotifyMessage>; subclassing TypeReference keeps the element type
 * available at runtime for JSON.parseObject.
 */
package com.iflytek.component.swithcer;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.util.List;

class NotifyListTypeReference extends
		TypeReference<List<NotifyMessage>> {
	final NotifyListCallback parentCallback;

	NotifyListTypeReference(NotifyListCallback callback) {
		this.parentCallback = callback;
	}
}
