/*
 * Opens the daily recommendation screen in MusicBarWindow when its more control is tapped, then
 * reports the daily-more click event. It uses the adapter only for its context.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

class DayDayFuelClickListener implements View.OnClickListener {
    private final RecommendListViewAdapter fragment;

    DayDayFuelClickListener(RecommendListViewAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, MusicBarWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "DayDayFuel");
        fragment.context.startActivity(intent);

        //统计事件
        ClickEventReporter.reportRecommendationDailyMore(fragment.context);
    }
}
