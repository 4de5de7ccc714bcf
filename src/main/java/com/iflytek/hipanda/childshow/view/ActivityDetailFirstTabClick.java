/*
 * Moves the detail window's ViewPager to page 0 and logs a video-tab click. Tab styling for page 0
 * is done in ActivityDetailPageListener.onPageSelected, not here.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/** 点击第一个标签切换到第一页 */
class ActivityDetailFirstTabClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailFirstTabClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        window.viewPager.setCurrentItem( 0 );
        
        ActionLogger.log( R.string.id_detail_video_tab_click );
    }
}
