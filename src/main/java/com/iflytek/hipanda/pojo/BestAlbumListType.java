/*
 * Fastjson type token for List<BestAlbumDTO>, holding the RecommendCache passed to its
 * constructor.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class BestAlbumListType extends com.alibaba.fastjson.TypeReference<List<BestAlbumDTO>>
{

    final RecommendCache cache;

    BestAlbumListType(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
