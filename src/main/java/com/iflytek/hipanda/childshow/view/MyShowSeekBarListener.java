/*
 * Seek bar listener for the my-show window. A user drag seeks the player when one exists and isn't
 * loading; otherwise the bar snaps back to lastProgress with a buffering toast. Programmatic
 * updates just record lastProgress. Releasing the thumb logs a seek id chosen by isUploadPending.
 */
package com.iflytek.hipanda.childshow.view;

import android.widget.SeekBar;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.record.MediaPlaybackController;
import com.iflytek.hipanda.util.ToastUtil;

/**
 * 视频跳转控制 
 */
class MyShowSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final MyShowWindow window;
    /**
     * Last position set by code rather than by the user; drags that cannot seek are reset to it.
     */
    private int lastProgress;
    
    MyShowSeekBarListener( MyShowWindow window )
    {
        this.window = window;
        lastProgress = 0;
    }
    
    @Override
    public void onStopTrackingTouch( SeekBar seekBar )
    {
        if ( !window.isUploadPending )
        {
            ActionLogger.log( R.string.id_my_show_seek_to_left );
        }
        else
        {
            ActionLogger.log( R.string.id_my_show_seek_to_left_for_null );
        }
    }
    
    @Override
    public void onStartTrackingTouch( SeekBar seekBar )
    {
    }
    
    @Override
    public void onProgressChanged( SeekBar seekBar, int progress,
            boolean fromUser )
    {
        // Progress 0 with a stopped player clears window.playing, whoever moved the bar.
        if ( progress == 0 && window.recordPlayer != null )
        {
            if ( window.recordPlayer.getPlayer() != null
                    && !window.recordPlayer.getPlayer().isPlaying() )
            {
                window.playing = false;
            }
        }
        
        if ( fromUser && window.recordPlayer != null
                && window.recordPlayer.getPlayer() != null
                && window.recordPlayer.getPlaybackState() != MediaPlaybackController.STATE_LOADING )
        {
            // The position is progress divided by MyShowWindow.maxRecordBytes, multiplied by
            // getDuration2, then truncated to int.
            double percent = progress / MyShowWindow.maxRecordBytes;
            int total = window.recordPlayer.getDuration2();
            int pos = (int) ( percent * total );
            
            window.recordPlayer.seekTo2( pos );
            window.playing = true;
        }
        else
        {
            if ( fromUser )
            {
                seekBar.setProgress( lastProgress );
                ToastUtil.showLong( window, "正在缓冲,请稍等..." );
            }
            else if ( !fromUser )
            {
                // Every non-user change lands here, whether or not a player exists.
                lastProgress = progress;
            }
        }
    }
}
