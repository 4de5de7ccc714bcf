package com.iflytek.hipanda.service;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.NotifyTop;

import java.util.List;

/**
 * Captures the generic type List<NotifyTop> so fastjson can parse a JSON array into NotifyTop
 * objects. The listener it stores is not read here.
 */
class NotifyTopListType extends TypeReference<List<NotifyTop>> {
    final PushResponseListener listener;

    NotifyTopListType(PushResponseListener pushresponselistener) {
        super();
        listener = pushresponselistener;
    }
}
