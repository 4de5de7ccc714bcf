/*
 * Type token that lets the JSON parser build a List of BestAlbumDTO, which a plain Class argument
 * cannot express because of generic erasure.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumDTO;

import java.util.List;

/**
 * json解析
 */
class BestAlbumListReference extends TypeReference<List<BestAlbumDTO>> {

    final RecommendListViewAdapter fragment;

    BestAlbumListReference(RecommendListViewAdapter adapter) {
        fragment = adapter;
    }

}
