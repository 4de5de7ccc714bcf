/*
 * Network listener for a request to mark one downloaded Music as a favourite, built with the item
 * click listener whose fragment owns the DAOs, adapter and notification record. On success it sets
 * the in-memory flag, persists it through both DAOs, records a favourite notification, refreshes
 * the list, shows a tip and uploads integral points; on error it only shows a failure tip.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class DownloadListFavouriteCallback extends Listener {
    final DownloadListItemClickListener outer;
    private final Music music;

    DownloadListFavouriteCallback(DownloadListItemClickListener closure, Music dto) {
        super();
        outer = closure;
        music = dto;
    }

    @Override
    public void onSuccess(Object response) {
        music.setIsFavourite(true);

        // A SQLException is only printed, so the in-memory flag, list refresh, tip and integral
        // upload still happen when the database write fails.
        try {
            outer.fragment.musicDao.updateFavourite(true, music.getId());
            outer.fragment.downloadTaskDao.updateFavourite(true, music.getId());
            outer.fragment.appNotify.setNotifyMyFavourite(true);
            outer.fragment.appNotifyDao.saveAppNotify(outer.fragment.appNotify);
        } catch(SQLException e) {
            e.printStackTrace();
        }

        outer.fragment.adapter.notifyDataSetChanged();
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "\u6536\u85cf " + music.getName() + " \u6210\u529f");
        IntegralHelper.getInstance(outer.fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "\u6536\u85cf " + music.getName() + " \u5931\u8d25");
    }
}
