/*
 * Moves the detail window's ViewPager to page 1 and logs an activity-tab click. Tab restyling for
 * index 1 is done in ActivityDetailPageListener.onPageSelected.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/** 点击第二个标签切换到第二页 */
class ActivityDetailSecondTabClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailSecondTabClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        window.viewPager.setCurrentItem( 1 );
        
        ActionLogger.log( R.string.id_detail_activity_tab_click );
    }
}
