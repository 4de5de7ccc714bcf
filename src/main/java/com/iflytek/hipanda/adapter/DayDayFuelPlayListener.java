/*
 * Starts group playback of the daily recommendations. It broadcasts the first GetDailyDTO, then
 * records the playlist title, type 0 and the whole list in static fields of PandaApplication.
 * Last, it uploads statistics for that first post and reports a play event.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.umeng.ClickEventReporter;

import java.util.List;

class DayDayFuelPlayListener implements View.OnClickListener {
    /**
     * Raw list whose first element must be a GetDailyDTO. An empty list throws at get(0) before
     * anything is broadcast or stored.
     */
    private final List recommend;
    private final RecommendListViewAdapter fragment;

    DayDayFuelPlayListener(RecommendListViewAdapter fragment, List recommend) {
        this.fragment = fragment;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        GetDailyDTO dto = (GetDailyDTO) recommend.get(0);
        // Resets the shared inner index to 0, matching the first item of the list being the one
        // sent.
        PandaApplication.DayDayFuelInnerIndex = 0;
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_PLAYWithGroup");
        Bundle bundle = new Bundle();
        // The DTO is both the extra key's value and the payload, so GetDailyDTO must be
        // Serializable.
        bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithGroup", dto);
        intent.putExtras(bundle);
        fragment.context.sendBroadcast(intent);

        // Playlist state lives in static fields, so each play action overwrites whatever an
        // earlier one stored.
        PandaApplication.PlayListTitle = "每日推荐";
        PandaApplication.PlayListType = 0;
        PandaApplication.DayDayFuelPlayList = recommend;

        fragment.uploadStatistics2(dto.getDailyPostID());

        //播放音乐统计
        ClickEventReporter.reportRecommendationDailyPlay(fragment.context);
    }
}
