/*
 * On click, opens SystemMenuWindow showing its "msgAndEvent" child window and reports the
 * user-menu message event with the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class MsgAndEventClickListener implements View.OnClickListener {
    MainWindow window;

    MsgAndEventClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "msgAndEvent" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuMessage( window.getApplicationContext() );
    }
}
