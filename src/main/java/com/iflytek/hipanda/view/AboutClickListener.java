/*
 * Opens SystemMenuWindow with CHILD_WINDOW_NAME set to "aboutXB" when its view is clicked, then
 * reports the click through ClickEventReporter using the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class AboutClickListener implements View.OnClickListener {
    MainWindow window;

    AboutClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "aboutXB" );
        window.startActivity( intent );
        ClickEventReporter.reportUserMenuAbout( window.getApplicationContext() );
    }
}
