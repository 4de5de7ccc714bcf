/*
 * A second fastjson type token for List<BestAlbumItemDTO>, also holding the RecommendCache passed
 * to its constructor.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

class BestAlbumItemListTypeCopy extends com.alibaba.fastjson.TypeReference<List<BestAlbumItemDTO>>
{

    final RecommendCache cache;

    BestAlbumItemListTypeCopy(RecommendCache recommendcache)
    {
        super();
        cache = recommendcache;
    }
}
