/*
 * Passes the RecommendCache type to fastjson so getRecommendJSON can parse its stored JSON into
 * that class.
 */
package com.iflytek.hipanda.application;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.RecommendCache;

class RecommendCacheTypeRef extends TypeReference<RecommendCache> {

    RecommendCacheTypeRef() {
         super();
    }
}
