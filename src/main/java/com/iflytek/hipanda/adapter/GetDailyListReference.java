/*
 * Type token for parsing JSON into a List of GetDailyDTO; it holds the adapter that created it.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.GetDailyDTO;

import java.util.List;

/**
 * fastjson解析
 */
class GetDailyListReference extends TypeReference<List<GetDailyDTO>> {
    final RecommendListViewAdapter fragment;

    GetDailyListReference(RecommendListViewAdapter adapter) {
        fragment = adapter;
    }
}
