/*
 * Handles the server reply to a favourite-all request for HitListFragment. On success it marks
 * each uncollected item in hitDatas as collected, in memory and in both the music and
 * download-task tables, saves the favourite flag in the app notification record, then refreshes
 * the list; on error it only shows a failure message.
 */
package com.iflytek.hipanda.fragment.recommend;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;

/**
 * 收藏音乐服务器端回调
 * 
 * @Function: com.iflytek.hipanda.fragment.recommend.HitListFavouriteAllListener
 * 
 */
class HitListFavouriteAllListener extends Listener<Object> {

    final HitListFragment fragment;

    HitListFavouriteAllListener(HitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        for (final BestAlbumItemDTO music : fragment.hitDatas) {
            // Items already collected are skipped. The in-memory flag is set before the database
            // writes, so a SQLException leaves it true and the loop continues with the next item.
            if (!music.getIsCollect()) {
                music.setIsCollect(true);
                try {
                    fragment.musicDao.updateCollectState(true, music.getGuid());
                    fragment.downloadTaskDao.updateCollectState(true, music.getGuid());
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fragment.appNotify.setNotifyMyFavourite(true);
            fragment.appNotifyDao.saveAppNotify(fragment.appNotify);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        fragment.adapter.notifyDataSetChanged();

        // getActivity() is null once the fragment is detached, so the points upload and success
        // message are skipped while the updates above still run.
        if (fragment.getActivity() != null) {
            IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral(
                    "2009", 0L);
            TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏成功");
        }
    }

    @Override
    public void onError(NetroidError error) {
        TipMsgHelper.ShowMsg(fragment.getActivity(), "收藏失败");
    }
}
