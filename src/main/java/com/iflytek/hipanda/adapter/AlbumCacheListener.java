/*
 * Handles the text response of an album-items request for one recommendation section. It parses
 * the JSON into BestAlbumItemDTO items and hands them to the adapter's bindItems for the given
 * view. It then stores the raw response and a ready flag in app settings, under one of two key
 * pairs chosen by the section title. Request errors are only logged.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class AlbumCacheListener extends Listener<String> {
    private final RecommendListViewAdapter fragment;
    /**
     * Section mode code, passed unchanged to bindItems together with the fixed value 1.
     */
    private final int mode;
    private final RecommendDTO recommend;
    private final View view;

    AlbumCacheListener(RecommendListViewAdapter fragment, int mode, RecommendDTO recommend, View view) {
        this.fragment = fragment;
        this.mode = mode;
        this.recommend = recommend;
        this.view = view;
    }

    @Override
    public void onSuccess(String response) {
        parseResponse(response);
    }

    @Override
    public void onError(NetroidError error) {
        Log.e(RecommendListViewAdapter.TAG, "网络不给力，请检查您的网络连接！", error);
    }

    /**
     * Binding runs before caching. A response that fails to parse, or whose binding throws, lands
     * in the catch and is never written to the cache.
     */
    public void parseResponse(String response) {
        try {
            List<BestAlbumItemDTO> albums = JSON.parseObject(response, new TypeReference<List<BestAlbumItemDTO>>() {
            });
            fragment.bindItems(mode, recommend, albums, view, 1);
            // Only the bedtime-story title goes to the SLEEP keys. Every other title goes to the
            // AGEHOTPLAY keys, and so does a null title, because the literal's equals returns
            // false for null.
            if ("精品睡前故事".equals(recommend.getTitle())) {
                APPSettingHelper.setString(fragment.context, "cache_key_rec_SLEEP", response);
                APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_SLEEP", true);
            } else {
                APPSettingHelper.setString(fragment.context, "cache_key_rec_AGEHOTPLAY", response);
                APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_AGEHOTPLAY", true);
            }
        } catch (Exception e) {
            Log.e(RecommendListViewAdapter.TAG, "Processing data rendering failure", e);
        }
    }
}
