/*
 * Receives an album list for one recommendation section and binds it into the section view using
 * the section's model type. It then caches the raw response under a key chosen by that type.
 * Network errors are ignored and parse or bind failures are logged, so in both cases the view is
 * left as it was.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class PayAlbumCallback extends Listener {
    final RecommendListViewAdapter fragment;
    private final RecommendDTO recommend;
    private final View view;

    PayAlbumCallback(RecommendListViewAdapter adapter, RecommendDTO recommenddto, View view1) {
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
    }

    public void parseAndCache(String response){
        try{
            LogUtils.logi("payAlbum", response);
            List<BestAlbumDTO> albumList = JSON.parseObject(response, new PayAlbumListReference(PayAlbumCallback.this));
            if(albumList != null ){
                // The model type comes from the RecommendDTO, so one callback class serves several
                // sections.
                fragment.bindPackages(recommend, albumList, view, recommend.getModelType());
                // Types 4, 6, 8 and 7 each have their own cache key and flag; a response for any
                // other type is bound but not cached.
                if(recommend.getModelType() == 4){
                    APPSettingHelper.setString(fragment.context, "cache_key_rec_PAYALBUM", response);
                    APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_PAYALBUM", true);
                }else
                if(recommend.getModelType() == 6){
                    APPSettingHelper.setString(fragment.context, "cache_key_rec_BESEALBUM", response);
                    APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_BESEALBUM", true);
                }else
                if(recommend.getModelType() == 8){
                    APPSettingHelper.setString(fragment.context, "cache_key_rec_CHINESE", response);
                    APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_CHINESE", true);
                }else
                if(recommend.getModelType() == 7){
                    APPSettingHelper.setString(fragment.context, "cache_key_rec_english", response);
                    APPSettingHelper.setBoolean(fragment.context, "is_cache_key_rec_english", true);
                }
            }
        }catch(Exception e){
            // Logged under a fixed tag; String.valueOf turns a null message into the text null, so
            // the log call always gets a string.
            Log.e("BestAlbumFragment", String.valueOf(e.getMessage()), e);
        }
    }
}
