/*
 * Hands play/pause toggling to the detail window's togglePlayback and logs the event under the
 * refresh-button id.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/** 切换当前视频的播放状态 */
class ActivityDetailRefreshClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailRefreshClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        // All playback state lives in the window; this class keeps none.
        window.togglePlayback();
        
        ActionLogger.log( R.string.id_detail_refresh_btn_click );
    }
}
