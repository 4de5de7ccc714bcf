/*
 * Play button handler on the my-show window, with three cases. While the player's wasPlaying flag
 * is set, it only shows a buffering toast; with a player object, it toggles between pause and play
 * and keeps window.playing in step; with no player, it starts playback of playUrl. isUploadPending
 * picks which log ids are used.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.ToastUtil;

/**
 * 视频播放控制 
 */
class MyShowPlayClickListener
        implements android.view.View.OnClickListener
{
    final MyShowWindow window;
    
    MyShowPlayClickListener( MyShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onClick( View view )
    {
        if ( window.recordPlayer != null
                && window.recordPlayer.wasPlaying )
        {
            ToastUtil.showLong( window, "正在缓冲,请稍等..." );
        }
        else if ( window.recordPlayer != null
                && window.recordPlayer.getPlayer() != null )
        {
            if ( window.playing )
            { // 由播放状态到暂停状态
                if ( !window.isUploadPending )
                {
                    ActionLogger.log( R.string.id_my_show_play_pause_click );
                }
                else
                {
                    ActionLogger.log( R.string.id_my_show_play_pause_click_for_null );
                }
                // window.playing may be true while the player has already stopped; then nothing is
                // paused and playing stays true.
                if ( window.recordPlayer != null
                        && window.recordPlayer.getPlayer() != null
                        && window.recordPlayer.getPlayer().isPlaying() )
                {
                    window.recordPlayer.pause();
                    window.playing = false;
                }
            }
            else
            { // 由暂停状态到播放状态
                if ( !window.isUploadPending )
                {
                    ActionLogger.log( R.string.id_my_show_play_start_click );
                }
                else
                {
                    ActionLogger
                            .log( R.string.id_my_show_play_start_click_for_null );
                }
                // Unlike the pause branch, play runs and playing becomes true without checking the
                // player's state.
                window.recordPlayer.play();
                window.playing = true;
            }
        }
        else
        {
            // Reached when recordPlayer or its inner player is null.
            window.startPlayback( window.playUrl, !window.isUploadPending );
        }
    }
}
