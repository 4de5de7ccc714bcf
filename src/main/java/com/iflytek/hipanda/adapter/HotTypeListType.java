/*
 * Captures the generic type List of HotTypeDTO for fastjson parsing through a TypeReference
 * subclass, and holds the adapter it was built with.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.HotTypeDTO;

import java.util.List;

class HotTypeListType extends TypeReference<List<HotTypeDTO>> {
    private final RecommendListViewAdapter fragment;

    HotTypeListType(RecommendListViewAdapter fragment) {
        this.fragment = fragment;
    }
}
