/*
 * Opens the expert recommendation screen for a section, passing the whole RecommendDTO as
 * serializable data and its title as the window title. It then reports either the bedtime-story or
 * the expert more event, depending on that title.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

class ExpertRecommendClickListener implements View.OnClickListener {
    private final RecommendDTO recommend;
    private final RecommendListViewAdapter fragment;

    ExpertRecommendClickListener(RecommendListViewAdapter fragment, RecommendDTO recommend) {
        this.fragment = fragment;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, MusicBarWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "ExpertRecommend");
        intent.putExtra("CHILD_WINDOW_FROM", "RecommendFragment");
        intent.putExtra("CHILD_WINDOW_TITLE", recommend.getTitle());
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHILD_WINDOW_DATA", recommend);
        intent.putExtras(bundle);
        fragment.context.startActivity(intent);

        //统计事件
        if ("精品睡前故事".equals(recommend.getTitle())) {
            // The check is an exact string match. Any other title, including null, reports the
            // expert event instead.
            ClickEventReporter.reportRecommendationBedtimeStoriesMore(fragment.context);
        } else {
            ClickEventReporter.reportRecommendationExpertMore(fragment.context);
        }
    }
}
