/*
 * Handles the server reply to removing a search result from favourites. On success it clears the
 * favourite flag by guid in the music and download-task tables, clears the item's collect flag,
 * refreshes the fragment's list and shows a tip. Unlike the favourite callback, it uploads no
 * points and touches no notification record. On error it shows a failure tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class SearchUnfavouriteCallback extends Listener {


    private final Music music;
    private final BestAlbumItemDTO itemDTO;

    SearchUnfavouriteCallback(SearchItemClickListener outer, BestAlbumItemDTO itemDTO, Music music) {
        this.outer = outer;
        this.itemDTO = itemDTO;
        this.music = music;
    }

    @Override
    public void onSuccess(Object response) {

        try {
            outer.fragment.musicDao.updateFavourite(false, itemDTO.getGuid());
            outer.fragment.downloadTaskDao.updateFavourite(false, itemDTO.getGuid());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The in-memory flag is cleared even when the database update above threw, so the list
        // follows the server's success reply.
        itemDTO.setIsCollect(false);
        //更新
        outer.fragment.adapter.notifyDataSetChanged();
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "取消收藏 " + music.getName() + " 成功");
    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "取消收藏 " + music.getName() + " 失败");
    }

    final SearchItemClickListener outer;
}
