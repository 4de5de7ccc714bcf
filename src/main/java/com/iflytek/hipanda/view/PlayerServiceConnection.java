/*
 * Stores the exit-timer service on PlayMusicControlWindow while bound and clears it on disconnect.
 * On connect outside simple play mode, it shows the timer button when no countdown runs, or the
 * countdown text when timing, never both.
 */
package com.iflytek.hipanda.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.iflytek.hipanda.service.AppExitTimerBinder;

class PlayerServiceConnection implements ServiceConnection {
    PlayMusicControlWindow window;

    PlayerServiceConnection( PlayMusicControlWindow window ) {
        this.window = window;
    }

    @Override
    public void onServiceDisconnected( ComponentName name ) {

        window.exitTimerService = null;
    }

    @Override
    public void onServiceConnected( ComponentName name, IBinder iBinder ) {

        window.exitTimerService = ( ( AppExitTimerBinder ) iBinder ).getService();

        // 定时退出按钮状态设置
        if ( !window.simplePlayMode ) {
            if ( !window.exitTimerService.isTiming() ) {
                window.timerButton.setVisibility( View.VISIBLE );
                window.exitTimerText.setVisibility( View.GONE );
            } else {
                window.timerButton.setVisibility( View.GONE );
                window.exitTimerText.setVisibility( View.VISIBLE );
            }
        }
    }
}
