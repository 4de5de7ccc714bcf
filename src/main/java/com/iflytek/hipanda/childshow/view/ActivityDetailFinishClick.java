/*
 * Closes the detail window when its close button is clicked and records the click with
 * ActionLogger.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/** 点击关闭按钮结束当前页面并返回 */
class ActivityDetailFinishClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailFinishClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View view )
    {
        // finish only asks Android to end the activity, so the log call below still runs.
        window.finish();
        
        ActionLogger.log( R.string.id_detail_window_finish_click );
    }
}
