/*
 * On click, opens SystemMenuWindow showing its "integralCenter" child window and reports the
 * user-menu integral center event with the MainWindow's application context.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class IntegralCenterClickListener implements View.OnClickListener {
    MainWindow window;

    IntegralCenterClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, SystemMenuWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "integralCenter" );
        window.startActivity( intent );
        ClickEventReporter.reportUsermenuIntegralCenter( window.getApplicationContext() );
    }
}
