/*
 * On click, opens SystemMenuWindow showing its "userInfo" child window and reports the user-menu
 * photo event with the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 个人用户信息的事件处理器
 * 
 */
class UserInfoClickListener implements View.OnClickListener {
    MainWindow window;

    UserInfoClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "userInfo" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuPhoto( window.getApplicationContext() );
    }
}
