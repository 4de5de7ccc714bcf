/*
 * Opens the detail window's more-info dialog on click. It releases the window's player, builds an
 * ActivityDetailDialog from the window and its activity field, shows the dialog, then logs the
 * show event.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.widget.ActivityDetailDialog;

/** 点击后显示详情对话框 */
class ActivityDetailDialogClick
        implements OnClickListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailDialogClick( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View v )
    {
        // Runs before show, so the player is already released when the dialog covers the window.
        window.releasePlayer();
        
        ActivityDetailDialog bottomMenuDialog = new ActivityDetailDialog( window,
                window.activity );
        bottomMenuDialog.show();
        
        ActionLogger.log( R.string.id_detail_more_info_show );
    }
}
