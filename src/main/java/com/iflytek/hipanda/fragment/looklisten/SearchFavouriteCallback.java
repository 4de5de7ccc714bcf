/*
 * Handles the server reply to marking a search result as a favourite. On success it flags the item
 * by guid in both the music and download-task tables, sets the in-memory item and refreshes the
 * fragment's list, shows a tip, uploads points, and records in the app notification store that a
 * favourite exists. On error it only shows a failure tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class SearchFavouriteCallback extends Listener {


    private final Music music;
    private final BestAlbumItemDTO itemDTO;

    SearchFavouriteCallback(SearchItemClickListener outer, BestAlbumItemDTO itemDTO, Music music) {
        this.outer = outer;
        this.itemDTO = itemDTO;
        this.music = music;
    }

    @Override
    public void onSuccess(Object obj) {

        try {
            // Both tables are updated in one try block, so a SQLException from the first skips the
            // second; the in-memory flag below is set either way.
            outer.fragment.musicDao.updateFavourite(true, itemDTO.getGuid());
            outer.fragment.downloadTaskDao.updateFavourite(true, itemDTO.getGuid());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        itemDTO.setIsCollect(true);
        //更新
        outer.fragment.adapter.notifyDataSetChanged();

        // The tip and the points upload need a live Activity, while the database steps before and
        // after this block run even when the fragment is detached.
        if (outer.fragment.getActivity() != null) {
            TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "收藏 " + music.getName() + " 成功");
            /*
             * 收藏填写对应的积分
             */
            IntegralHelper its = IntegralHelper.getInstance(outer.fragment.getActivity().getApplication());

            its.uploadIntegral("2009", 0L);
        }

        /*
         * 收藏完成之后,做数据库的标记
         */
        try {
            outer.fragment.appNotify.setNotifyMyFavourite(true);

            outer.fragment.appNotifyDao.saveAppNotify(outer.fragment.appNotify);
        } catch (SQLException e) {
        }

    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "收藏 " + music.getName() + " 失败");
    }

    final SearchItemClickListener outer;
}
