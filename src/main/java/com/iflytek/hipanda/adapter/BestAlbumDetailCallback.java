/*
 * Handles the network reply for an album's items. It parses the JSON, finds the position of the
 * item with the remembered guid, converts the items to a Music list and opens the player at that
 * position. The success path and the error path both close the adapter's loading dialog, so the
 * caller should show it before starting the request.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.Music;

import java.util.ArrayList;
import java.util.List;

class BestAlbumDetailCallback extends Listener {
    final RecommendListViewAdapter fragment;
    private final String guid;

    BestAlbumDetailCallback(RecommendListViewAdapter adapter, String guid) {
        fragment = adapter;
        this.guid = guid;
    }

    @Override
    public void onSuccess(Object response) {
        parseAndPlay((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.dismissLoadingDialog();
    }

    public void parseAndPlay(String response){
        try{
            AlbumAndItemsDTO albumAndItems = JSON.parseObject(response, AlbumAndItemsDTO.class);
            List<BestAlbumItemDTO> items = albumAndItems.getItems();
            // selected counts the items before the match. For items with guids A, B, C and a guid
            // of B, the loop stops with selected at 1.
            int selected = 0 ;
            boolean found = false;
            for(BestAlbumItemDTO item: items){
                if(guid.equals(item.getGuid())) {
                    found = true;
                    break;
                }
                selected ++;
            }
            // start from the first item when the guid is not in the album
            if (!found) {
                selected = 0;
            }

            ArrayList<Music> musics = DTOHelper.bestAlbumToMusicArrayList(items);
            //进入播放页面
            ActivityUtils.gotoVideoPlayActivity(fragment.context, selected, musics);
        }catch(Exception e){
            // Any parse or conversion failure shows a short message instead of opening the player;
            // the dialog is still dismissed below.
            e.printStackTrace();
            TipMsgHelper.ShowMsg(fragment.context, "加载 精选专辑 出了点小问题");
        }
        fragment.dismissLoadingDialog();
    }
}
