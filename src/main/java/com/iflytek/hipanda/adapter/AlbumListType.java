/*
 * Captures the generic type List of BestAlbumDTO for fastjson parsing through a TypeReference
 * subclass, and holds the adapter it was built with.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumDTO;

import java.util.List;

class AlbumListType extends TypeReference<List<BestAlbumDTO>> {
    private final RecommendListViewAdapter fragment;

    AlbumListType(RecommendListViewAdapter fragment) {
        this.fragment = fragment;
    }
}
