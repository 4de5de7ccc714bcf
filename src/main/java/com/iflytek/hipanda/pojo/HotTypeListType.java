/*
 * Fastjson type token for List<HotTypeDTO>, holding the RecommendCache passed to its constructor.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class HotTypeListType extends com.alibaba.fastjson.TypeReference<List<HotTypeDTO>>
{

    final RecommendCache cache;

    HotTypeListType(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
