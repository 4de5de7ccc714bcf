/*
 * Type token that lets the JSON parser build a List of BestAlbumItemDTO, which a plain Class
 * argument cannot express because of generic erasure.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

//json解析
class BestAlbumItemListReference extends TypeReference<List<BestAlbumItemDTO>> {

    final RecommendListViewAdapter fragment;

    BestAlbumItemListReference(RecommendListViewAdapter adapter) {
        fragment = adapter;
    }
}
