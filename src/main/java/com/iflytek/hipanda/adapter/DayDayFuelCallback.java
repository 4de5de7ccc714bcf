/*
 * Receives the daily-content list from the network. A non-empty result is cached in app settings
 * and then bound into the section view through the adapter. A network error only shows a short
 * message.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

/**
 * 天天充电
 */
class DayDayFuelCallback extends Listener {
    final RecommendListViewAdapter fragment;

    private final RecommendDTO recommend;
    private final View view;

    DayDayFuelCallback(RecommendListViewAdapter adapter, RecommendDTO recommenddto, View view1) {
        fragment = adapter;
        recommend = recommenddto;
        view = view1;
    }
    @Override
    public void onSuccess(Object response) {
        parseAndCache((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(fragment.context, "当前无网络哦!!!");
    }

    public void parseAndCache(String response){
        List<GetDailyDTO> dailyList = JSON.parseObject(response, new DayFuelListReference(DayDayFuelCallback.this));
        // A null or empty list leaves both the cache and the view untouched, so an earlier cached
        // response stays in place.
        if(dailyList != null && !dailyList.isEmpty() ){
            //更新缓存数据
            APPSettingHelper.setString(fragment.context, "cache_key_rec_daydayfuel", response);
            APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_daydayfuel", true);
            // The cache is written before binding, so the response is kept even if binding fails.
            fragment.bindDailyFuel(recommend, dailyList, view, -1);
        }
    }
}
