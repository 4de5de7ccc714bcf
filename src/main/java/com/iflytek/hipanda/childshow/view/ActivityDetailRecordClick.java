/*
 * Opens RecordWindow from the detail window on click, releasing the window's player before the new
 * activity starts, then logs the record-button click.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/** 点击录制释放播放器并显示录制界面 */
class ActivityDetailRecordClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailRecordClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        window.releasePlayer();
        
        // Explicit intent: setClass targets RecordWindow, with the detail window as the context.
        Intent intent = new Intent();
        intent.setClass( window, RecordWindow.class );
        window.startActivity( intent );
        
        ActionLogger.log( R.string.id_detail_record_btn_click );
    }
}
