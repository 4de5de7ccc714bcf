/*
 * Handles a click on one video item. It asks the adapter to load that item's album with the item's
 * guid, so playback can start at that item, and then reports the click by slot.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 视频item点击事件
 */
class BestAlbumItemClickListener implements View.OnClickListener {
    final RecommendListViewAdapter fragment;
    private final BestAlbumItemDTO item;

    BestAlbumItemClickListener(RecommendListViewAdapter adapter, BestAlbumItemDTO item) {
        fragment = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        fragment.loadBestAlbum(item.getPId(), item.getGuid());

        // The tag must be an Integer slot index. Only slots 0 and 1 are reported; other values
        // open the album without a report.
        int clickCount = (Integer) arg0.getTag();
        if (clickCount == 0) {
            ClickEventReporter.reportRecommendationVideoContent1(fragment.context);
        }
        else if (clickCount == 1) {
            ClickEventReporter.reportRecommendationVideoContent2(fragment.context);
        }
    }
}
