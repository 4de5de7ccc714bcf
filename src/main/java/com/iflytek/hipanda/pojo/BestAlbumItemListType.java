/*
 * Fastjson type token for List<BestAlbumItemDTO> that also keeps the RecommendCache it was built
 * with.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class BestAlbumItemListType extends com.alibaba.fastjson.TypeReference<List<BestAlbumItemDTO>>
{

    final RecommendCache cache;

    BestAlbumItemListType(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
