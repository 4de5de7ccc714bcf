/*
 * On click, starts MusicBarWindow with CHILD_WINDOW_NAME "ChangeAge" for a result under request
 * code 1, and reports the click as a main-pattern event.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class ChangeAgeClickListener implements View.OnClickListener {
    MainWindow window;

    ChangeAgeClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        // 点击进入切换年龄二级页面
        Intent intent = new Intent( window, MusicBarWindow.class );
        intent.putExtra( "CHILD_WINDOW_NAME", "ChangeAge" );
        // Request code 1 is the code MainWindow gets back in its activity result when this child
        // window finishes.
        window.startActivityForResult( intent, 1 );
        ClickEventReporter.reportMainPattern( window.getApplicationContext() );
    }
}
