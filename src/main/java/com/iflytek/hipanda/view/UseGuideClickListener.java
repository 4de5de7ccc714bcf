/*
 * On click, opens SystemMenuWindow showing its "useGuid" child window and reports the user-menu
 * guide event with the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class UseGuideClickListener implements View.OnClickListener {
    MainWindow window;

    UseGuideClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "useGuid" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuGuide( window.getApplicationContext() );
    }
}
