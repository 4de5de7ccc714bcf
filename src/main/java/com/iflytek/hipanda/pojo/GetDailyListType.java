/*
 * Fastjson type token for List<GetDailyDTO>, holding the RecommendCache passed to its constructor.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class GetDailyListType extends com.alibaba.fastjson.TypeReference<List<GetDailyDTO>>
{

    final RecommendCache cache;

    GetDailyListType(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
