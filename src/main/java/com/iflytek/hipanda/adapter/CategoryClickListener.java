/*
 * Opens the full list behind a recommendation section's more control, choosing the target screen
 * by the section mode, then reports a mode-specific analytics event. Mode 4 opens the paid album
 * list by title, and mode 6 opens the best-album screen. Every other mode opens the paid album
 * list with the section's category id and the mode itself.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 跳转到专辑列表
 */
class CategoryClickListener implements View.OnClickListener {
    private final RecommendDTO recommend;
    private final RecommendListViewAdapter fragment;

    /**
     * Section mode code that selects both the target screen and the reported event.
     */
    private final int mode;

    CategoryClickListener(RecommendListViewAdapter fragment, int mode, RecommendDTO recommend) {
        this.fragment = fragment;
        this.mode = mode;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {

        if (mode == 4) {
            //精品付费
            Intent intent = new Intent(fragment.context, MusicBarWindow.class);
            intent.putExtra("CHILD_WINDOW_NAME", "PayAlbumListFragment");
            // Mode 4 passes only the section title as the window name, with no category id or
            // mode.
            intent.putExtra("windowName", recommend.getTitle());
            fragment.context.startActivity(intent);

        } else if (mode == 6) {
            //精品专辑
            Intent intent = new Intent(fragment.context, MusicBarWindow.class);
            intent.putExtra("origin", "BestAlbum");
            intent.putExtra("CHILD_WINDOW_NAME", "BestAlbum");
            fragment.context.startActivity(intent);

            //精品专辑
            ClickEventReporter.reportListenAlbum(fragment.context);
        } else {
            // These modes also pass the category id and the mode as ModeType, so the same
            // paid-list screen can be opened for several different sections.
            Intent intent = new Intent(fragment.context, MusicBarWindow.class);
            intent.putExtra("CHILD_WINDOW_NAME", "PayAlbumListFragment");
            intent.putExtra("windowName", recommend.getTitle());
            intent.putExtra("CHILD_WINDOW_DATA_ID", recommend.getCategoryId());
            intent.putExtra("ModeType", mode);
            fragment.context.startActivity(intent);
        }

        //统计事件
        if (mode != 6) {
            // Mode 6 already reported its event in its branch above. Of the remaining modes only
            // 8, 7 and 4 report, so a mode such as 5 opens the list silently.
            if (mode == 8) {
                ClickEventReporter.reportRecommendationChineseClassicMore(fragment.context);
            } else if (mode == 7) {
                ClickEventReporter.reportRecommendationChildEnglishMore(fragment.context);
            } else if (mode == 4) {
                ClickEventReporter.reportRecommendationExcellentPayMore(fragment.context);
            }
        }
    }
}
