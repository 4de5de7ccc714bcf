/*
 * Receives the hot-play section response and parses it into HotTypeDTO items. It binds them
 * through bindHotTypes with the value 3, then caches the raw response and a ready flag under the
 * HOTPLAY keys. Request errors are ignored, and parse or bind exceptions are only logged.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.pojo.HotTypeDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class HotPlayListener extends Listener<String> {

    private final RecommendListViewAdapter fragment;
    private final RecommendDTO recommend;
    private final View view;

    HotPlayListener(RecommendListViewAdapter fragment, RecommendDTO recommend, View view) {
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
            List<HotTypeDTO> types = JSON.parseObject(response, new TypeReference<List<HotTypeDTO>>() {
            });
            // A JSON null body parses to null and leaves both the view and the cache untouched. An
            // empty array still binds and is cached.
            if (types != null) {
                fragment.bindHotTypes(recommend, types, view, 3);
                APPSettingHelper.setString(fragment.context, "cache_key_rec_HOTPLAY", response);
                APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_HOTPLAY", true);
            }
            // The raw response is logged even when nothing was bound.
            LogUtils.logi(RecommendListViewAdapter.TAG, "hitlist:  "+ response);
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
