/*
 * Network callback for a "collect all" request. On success it marks each uncollected album item in
 * the fragment's shared list as collected, both in memory and through two DAOs, then sets and
 * saves the favourite notify flag, refreshes the adapter and reports an integral event. On error
 * it only shows a tip message.
 */
package com.iflytek.hipanda.fragment.recommend;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.sql.SQLException;
import java.util.Iterator;

class ExpertRecommendFragmentClosure4 extends Listener {
    final ExpertRecommendFragment fragment;

    ExpertRecommendFragmentClosure4(ExpertRecommendFragment expertrecommendfragment) {
        super();
        fragment = expertrecommendfragment;
    }

    @Override
    public void onError(NetroidError netroiderror) {
        TipMsgHelper.ShowMsg(fragment.getActivity(), "\u5168\u90E8\u6536\u85CF\u5931\u8D25");
    }

    @Override
    public void onSuccess(Object obj) {
        BestAlbumItemDTO bestalbumitemdto;
        // Items already collected are skipped, so only newly collected albums cause database
        // writes.
        for(Iterator iterator = fragment.bestAlbumItemDTOList.iterator(); iterator.hasNext(); ) {
            bestalbumitemdto = (BestAlbumItemDTO) iterator.next();
            if(!bestalbumitemdto.getIsCollect()) {
                bestalbumitemdto.setIsCollect(true);
                // A SQLException is only printed and the loop goes on; the in-memory flag stays
                // true even if the write failed.
                try {
                    fragment.musicDao.updateCollect(true, bestalbumitemdto.getGuid());
                    fragment.downloadTaskDao.updateCollect(true, bestalbumitemdto.getGuid());
                }catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }

        //更新数据库
        try {
            // The flag is set on the shared appNotify object before saving, so the fragment sees
            // the change even if the update throws.
            fragment.appNotify.setNotifyMyFavourite(true);
            fragment.appNotifyDao.update(fragment.appNotify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The refresh runs after the loop so the list shows every new collected state at once.
        fragment.adapter.notifyDataSetChanged();

        IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
        TipMsgHelper.ShowMsg(fragment.getActivity(), "\u5168\u90E8\u6536\u85CF\u6210\u529F");
        IntegralHelper.getInstance(fragment.getActivity().getApplication()).uploadIntegral("2009", 0L);
    }
}
