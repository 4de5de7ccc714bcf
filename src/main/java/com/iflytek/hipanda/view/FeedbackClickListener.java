/*
 * Opens SystemMenuWindow's "feedback" child window on click, but only for a logged-in user. The
 * click report is sent only when the window is actually opened.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.umeng.ClickEventReporter;

/**
 *         点击意见反馈的事件处理器
 * 
 */
class FeedbackClickListener implements View.OnClickListener {
    MainWindow window;

    FeedbackClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {
        // When CommonUtil.isLogin returns false, this listener starts nothing and reports nothing.
        if ( !CommonUtil.isLogin( window ) ) {
            return;
        }
        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "feedback" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuFeedback( window.getApplicationContext() );
    }

}
