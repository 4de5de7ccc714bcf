/*
 * Opens the latest-update screen in MusicBarWindow when the section's more control is tapped, then
 * reports the new-content more event. It uses the adapter only for its context.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

class LatestUpdateClickListener implements View.OnClickListener {
    private final RecommendListViewAdapter fragment;

    LatestUpdateClickListener(RecommendListViewAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.context, MusicBarWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "LatestUpdateFragment");
        fragment.context.startActivity(intent);

        //统计事件
        ClickEventReporter.reportRecommendationNewMore(fragment.context);
    }
}
