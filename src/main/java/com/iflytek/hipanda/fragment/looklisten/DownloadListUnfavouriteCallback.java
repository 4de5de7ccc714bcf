/*
 * Network listener for a request to remove one downloaded Music from favourites, the counterpart
 * of the favourite callback. On success it clears the in-memory flag, persists that through both
 * DAOs, refreshes the fragment's adapter and shows a tip; on error it only shows a failure tip.
 * Unlike the favourite path, it leaves the notification record untouched.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class DownloadListUnfavouriteCallback extends Listener {
    final DownloadListItemClickListener outer;
    private final Music music;

    DownloadListUnfavouriteCallback(DownloadListItemClickListener closure, Music dto) {
        super();
        outer = closure;
        music = dto;
    }

    @Override
    public void onSuccess(Object response) {
        music.setIsFavourite(false);

        // A SQLException is only printed; the refresh and success tip still follow.
        try {
            outer.fragment.musicDao.updateFavourite(false, music.getId());
            outer.fragment.downloadTaskDao.updateFavourite(false, music.getId());
        } catch(SQLException e) {
            e.printStackTrace();
        }

        outer.fragment.adapter.notifyDataSetChanged();
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "\u53d6\u6d88\u6536\u85cf " + music.getName() + " \u6210\u529f");
    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(outer.fragment.getActivity(), "\u53d6\u6d88\u6536\u85cf " + music.getName() + " \u5931\u8d25");
    }
}
