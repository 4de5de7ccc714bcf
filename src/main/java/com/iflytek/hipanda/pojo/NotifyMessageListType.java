/*
 * Fastjson type token for List<NotifyMessage>; subclassing TypeReference lets fastjson read the
 * element type at runtime.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class NotifyMessageListType extends com.alibaba.fastjson.TypeReference<List<NotifyMessage>>
{

    final RecommendCache cache;

    NotifyMessageListType(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
