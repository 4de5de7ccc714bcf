/*
 * Captures the generic type List of BestAlbumItemDTO for fastjson parsing through a TypeReference
 * subclass, and holds the adapter it was built with.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

class AlbumItemListType2 extends TypeReference<List<BestAlbumItemDTO>> {
    private final RecommendListViewAdapter fragment;

    AlbumItemListType2(RecommendListViewAdapter fragment) {
        this.fragment = fragment;
    }
}
