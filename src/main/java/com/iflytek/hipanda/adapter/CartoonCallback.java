/*
 * Receives the cartoon section's item list from the network and binds it into the given row view
 * through the adapter. On success it stores the raw response and a flag in app settings, so the
 * section can be rebuilt from cache. Network errors and parse failures are only logged, so the
 * view keeps whatever it showed before.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class CartoonCallback extends Listener {
    final RecommendListViewAdapter fragment;
    private final int modelType;
    private final RecommendDTO recommend;
    private final View view;

    CartoonCallback(RecommendListViewAdapter adapter, int i, RecommendDTO recommenddto, View view1) {
        fragment = adapter;
        modelType = i;
        recommend = recommenddto;
        view = view1;
    }
    @Override
    public void onSuccess(Object response) {
        parseAndCache((String) response);
    }
    @Override
    public void onError(NetroidError error) {
        Log.e(RecommendListViewAdapter.TAG, "网络不给力，请检查您的网络连接！", error);
    }

    public void parseAndCache(String response){
        try{
            // A throw from either parsing or binding is caught below. The cache is written only
            // after binding returns, so a response that fails to bind is not cached.
            List<BestAlbumItemDTO> albumList = JSON.parseObject(response, new CartoonItemListReference(CartoonCallback.this));
            if(albumList != null){
                fragment.bindBestAlbumItems(modelType, recommend, albumList, view, 1);
                //数据缓存
                APPSettingHelper.setString(fragment.context, "cache_key_rec_CARTOON", response);
                APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_CARTOON", true);
            }
        }catch (Exception e) {
            Log.e(RecommendListViewAdapter.TAG, "Processing data rendering failure", e);
        }
    }

}
