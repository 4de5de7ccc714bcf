/*
 * Binds PlayMusicControlWindow to the music service. Once connected, it stores the MusicBinder on
 * the window, reads the player status map, and sets isPlaying and the play/pause image to match.
 * It then refreshes the shown track information. Disconnection is ignored, so musicController
 * stays set.
 */
package com.iflytek.hipanda.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.service.MusicBinder;

import java.util.Map;

class PlaybackServiceConnection implements ServiceConnection {
    PlayMusicControlWindow window;

    PlaybackServiceConnection( PlayMusicControlWindow window ) {
        this.window = window;
    }

    @Override
    public void onServiceDisconnected( ComponentName name ) {
    }

    @Override
    public void onServiceConnected( ComponentName name, IBinder iBinder ) {

        window.musicController = ( MusicBinder ) iBinder;
        Map map = window.musicController.getPlayerStatus();

        // Parsing the toString form accepts either a Boolean or a "true"/"false" string stored
        // under isPlaying.
        if ( Boolean.parseBoolean( map.get( "isPlaying" ).toString() ) ) {
            window.isPlaying = true;
            window.playPauseButton.setImageResource( R.drawable.button_push );
            window.playPauseButton.clearAnimation();
        } else {
            window.isPlaying = false;
            window.playPauseButton.setImageResource( R.drawable.button_play );
            window.playPauseButton.clearAnimation();
        }
        window.updateMusicInfo();
    }
}
