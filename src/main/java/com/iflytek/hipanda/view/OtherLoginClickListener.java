/*
 * On click, opens SystemMenuWindow's "otherLogin" child window for a result under request code
 * 100, and reports a user-menu sign-in event.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class OtherLoginClickListener implements View.OnClickListener {
    MainWindow window;

    OtherLoginClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "otherLogin" );
        // Request code 100 keeps this reply apart from the change-age window's code 1 when
        // MainWindow receives activity results.
        window.startActivityForResult( intent, 100 );
        ClickEventReporter.reportUserMenuSignIn( window.getApplicationContext() );
    }
}
