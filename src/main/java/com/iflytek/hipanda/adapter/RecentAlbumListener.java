/*
 * Receives the recent-album section response and parses it into BestAlbumDTO items. It binds them
 * with bindAlbums using the value 2, then stores the raw response and a ready flag under the
 * RECENT cache keys. Request errors are ignored, and parse or bind exceptions are only logged.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class RecentAlbumListener extends Listener<String> {
    private final RecommendListViewAdapter fragment;
    private final RecommendDTO recommend;
    private final View view;

    RecentAlbumListener(RecommendListViewAdapter fragment, RecommendDTO recommend, View view) {
        this.fragment = fragment;
        this.recommend = recommend;
        this.view = view;
    }

    @Override
    public void onSuccess(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        try {
            List<BestAlbumDTO> albums = JSON.parseObject(response, new TypeReference<List<BestAlbumDTO>>() {
            });
            // A JSON null body parses to null and skips both binding and caching. An empty array
            // is still bound and cached.
            if (albums != null) {
                // Binding comes before caching, so a response whose binding throws is never
                // written to the cache.
                fragment.bindAlbums(recommend, albums, view, 2);
                APPSettingHelper.setString(fragment.context, "cache_key_rec_RECENT", response);
                APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_RECENT", true);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null, since Android's
            // Log rejects a null message.
            Log.e("BestAlbumFragment", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(NetroidError error) {

    }
}
