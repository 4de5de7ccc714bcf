/*
 * Starts RecordWindow from a ChildShowWindow and logs the record click. The id is chosen the same
 * way as on close: by matching windowName against three fragment TAGs, and for FoundFragment by
 * recommendType.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.RisingStarFragment;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/**
 * 点击录制启动录制界面
 */
class ChildShowRecordClick
        implements OnClickListener
{
    final ChildShowWindow window;
    
    ChildShowRecordClick( ChildShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        // Unlike the detail window's record handler, no player is released here before
        // RecordWindow starts.
        Intent intent = new Intent();
        intent.setClass( window, RecordWindow.class );
        window.startActivity( intent );
        
        // Logging happens after startActivity returns. At most one id is logged, and a name
        // matching no tag logs nothing.
        if ( window.windowName.equals( RisingStarFragment.TAG ) )
        {
            ActionLogger.log( R.string.id_activity_star_show_record_click );
        }
        else if ( window.windowName.equals( FoundFragment.TAG ) )
        {
            // Values 1, 2 and 3 map to three separate ids; any other recommendType starts
            // recording without a log entry.
            switch ( window.recommendType )
            {
                case 1:
                    ActionLogger.log( R.string.id_activity_hot_show_record_click );
                    break;
                case 2:
                    ActionLogger.log( R.string.id_activity_new_show_record_click );
                    break;
                case 3:
                    ActionLogger.log( R.string.id_activity_fun_show_record_click );
                    break;
            }
        }
        else if ( window.windowName.equals( ActivityListFragment.TAG ) )
        {
            ActionLogger.log( R.string.id_activity_list_show_record_click );
        }
    }
}
