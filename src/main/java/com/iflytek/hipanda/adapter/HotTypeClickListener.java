/*
 * Opens the second-level hot list for one category. The category's type id and title go in as
 * extras, and the click is then reported according to the category.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.pojo.HotTypeDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 点击分类跳转
 */
class HotTypeClickListener implements View.OnClickListener {
    final RecommendListViewAdapter fragment;
    private final HotTypeDTO hotType;

    HotTypeClickListener(RecommendListViewAdapter adapter, HotTypeDTO hotType) {
        fragment = adapter;
        this.hotType = hotType;
    }

    @Override
    public void onClick(View arg0) {
        Intent in = new Intent(fragment.context, MusicBarWindow.class);
        in.putExtra("CHILD_WINDOW_NAME", "HotPlay_Second");
        in.putExtra("hit_type", hotType.getTypeId());
        in.putExtra("hit_name", hotType.getTitle());
        fragment.context.startActivity(in);

        // Type ids 1 to 4 each have their own report; any other id still opens the screen but
        // reports nothing.
        if (1 == hotType.getTypeId()) {
            ClickEventReporter.reportRecommendationHotSongs(fragment.context);
        }
        else if (2 == hotType.getTypeId()) {
            ClickEventReporter.reportRecommendationHotStories(fragment.context);
        }
        else if (3 == hotType.getTypeId()) {
            ClickEventReporter.reportRecommendationHotPoems(fragment.context);
        }
        else if (4 == hotType.getTypeId()) {
            ClickEventReporter.reportRecommendationHotVideo(fragment.context);
        }
    }
}
