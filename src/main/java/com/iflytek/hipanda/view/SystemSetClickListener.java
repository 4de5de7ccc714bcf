/*
 * On click, opens SystemMenuWindow showing its "systemSet" child window and reports the user-menu
 * settings event with the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class SystemSetClickListener implements View.OnClickListener {
    MainWindow window;

    SystemSetClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "systemSet" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuSet( window.getApplicationContext() );
    }
}
