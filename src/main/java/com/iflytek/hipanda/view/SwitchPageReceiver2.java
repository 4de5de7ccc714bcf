/*
 * Handles com.iflytek.MESSAGE_SWITCH_PAGE broadcasts for MainWindow by the switchPage extra.
 * "daydayfuel_2level" selects page 0 and opens MusicBarWindow's DayDayFuel window.
 * "integralCenter" opens SystemMenuWindow's integral center and reports it. "child_show" selects
 * page 3. Other actions or values are ignored.
 */
package com.iflytek.hipanda.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.umeng.ClickEventReporter;

/**
 * 二级页面-广播的监听器，用于切换一级页面的tabPage
 */
class SwitchPageReceiver2 extends BroadcastReceiver {
    MainWindow window;

    SwitchPageReceiver2( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        // 切换一级页面tabPage
        if ( "com.iflytek.MESSAGE_SWITCH_PAGE".equals( intent.getAction() ) ) {
            if ( "daydayfuel_2level".equals( intent.getStringExtra( "switchPage" ) ) ) {
                // The tab switch happens before the child window starts, so page 0 is already
                // selected behind it.
                window.switchPage( 0 );
                Intent integralIntent = new Intent( context, MusicBarWindow.class );
                integralIntent.putExtra( "CHILD_WINDOW_NAME", "DayDayFuel" );
                window.startActivity( integralIntent );
            } else if ( "integralCenter".equals( intent.getStringExtra( "switchPage" ) ) ) {
                Intent integralIntent = new Intent( window, SystemMenuWindow.class );
                integralIntent.putExtra( "CHILD_WINDOW_NAME", "integralCenter" );
                window.startActivity( integralIntent );
                ClickEventReporter.reportIntegralCenter( window.getApplicationContext() );
            } else if ( "child_show".equals( intent.getStringExtra( "switchPage" ) ) ) {
                window.switchPage( 3 );
            }
        }
    }
}
