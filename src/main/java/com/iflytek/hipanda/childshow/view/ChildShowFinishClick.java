/*
 * Closes a ChildShowWindow and logs which list it came from. The window's windowName is compared
 * with the TAG of three fragments, and for FoundFragment the recommendType picks one of three log
 * ids.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.RisingStarFragment;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

/**
 * 点击关闭按钮关闭当前界面返回
 */
class ChildShowFinishClick
        implements OnClickListener
{
    final ChildShowWindow window;
    
    ChildShowFinishClick( ChildShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        // finish does not end this method, so the logging below still runs after the close is
        // requested.
        window.finish();
        
        // Tags are checked in order and at most one id is logged; a name matching no tag logs
        // nothing.
        if ( window.windowName.equals( RisingStarFragment.TAG ) )
        {
            ActionLogger.log( R.string.id_activity_star_show_finish_click );
        }
        else if ( window.windowName.equals( FoundFragment.TAG ) )
        {
            // Only types 1, 2 and 3 log; any other value closes the window without a log entry.
            switch ( window.recommendType )
            {
                case 1:
                    ActionLogger.log( R.string.id_activity_hot_show_finish_click );
                    break;
                case 2:
                    ActionLogger.log( R.string.id_activity_new_show_finish_click );
                    break;
                case 3:
                    ActionLogger.log( R.string.id_activity_fun_show_finish_click );
                    break;
            }
        }
        else if ( window.windowName.equals( ActivityListFragment.TAG ) )
        {
            ActionLogger.log( R.string.id_activity_list_show_finish_click );
        }
    }
}
