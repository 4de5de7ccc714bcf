/*
 * Completes a song tap from PlaySongClickListener by turning the fetched category items into the
 * system playlist. It parses BestAlbumItemDTO items and converts them with DTOHelper. It then
 * stores the list, the section title, a source tag and type 1 in PandaApplication's static fields.
 * Request errors are ignored.
 */
package com.iflytek.hipanda.adapter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.List;

class PlayListLoadListener extends Listener<String> {
    private final PlaySongClickListener owner;
    private final RecommendDTO recommend;

    PlayListLoadListener(PlaySongClickListener owner, RecommendDTO recommend) {
        this.owner = owner;
        this.recommend = recommend;
    }

    @Override
    public void onSuccess(String response) {
        parseResponse(response);
    }

    @Override
    public void onError(NetroidError error) {

    }

    /**
     * The title is set before the conversion. If the conversion throws, the title already reflects
     * the new section while SystemPlayList still holds the old list, and only a fixed message is
     * logged.
     */
    public void parseResponse(String response) {
        try {
            List<BestAlbumItemDTO> musics = JSON.parseObject(response, new TypeReference<List<BestAlbumItemDTO>>() {
            });
            PandaApplication.PlayListTitle = recommend.getTitle();
            PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(musics);
            PandaApplication.CurrentFrom = "ExpertRecommendFragment";
            // Type 1 marks a category playlist; the daily listener stores 0 in the same field.
            PandaApplication.PlayListType = 1;

        } catch (Exception e) {
            Log.e("设置播放列表出错了", "");
        }
    }

}
