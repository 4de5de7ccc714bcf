/*
 * Plays a file from the media cache. The file is first passed through FileUtil.decryptFile into a
 * fixed scratch file in the app cache directory, and a fresh MediaPlayer is then prepared on that
 * copy. After the start it reports onPlayBegin with the duration and starts the one-second
 * ProgressTicker on a main-looper handler. pause, resume and release cancel or restart that
 * ticker. The scratch copy is deleted on completion, error, failed start and release.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.MediaCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SdMp3Player{
	
	private static final String TAG = SdMp3Player.class.getSimpleName();
	/**
	 * These fields are package-visible so ProgressTicker and the two listeners can read them;
	 * progress holds the last percentage sent.
	 */
	MediaPlayer mediaPlayer = null;
	File cacheFile;
	float progress;
	PlayCallback listener;
	protected Handler handler = new Handler(Looper.getMainLooper());
	Runnable progressTicker = new ProgressTicker(this);
    private PlayItem playItem;
	
	public void play(Context context,PlayItem item,PlayCallback listener){
		DebugLog.LogD(TAG, "play_sd_mp3");
        playItem = item;
		this.listener = listener;
    	mediaPlayer = new MediaPlayer();
		FileInputStream is = null;
		String path=null;
		try{
            // One fixed name, so each play overwrites the previous scratch copy and only one
            // cached track can be open at a time.
            cacheFile = new File(context.getCacheDir(), "playAudio.aud");
            path = MediaCache.getInstance(context).getLocalPath(playItem);
            FileUtil.decryptFile(new File(path),cacheFile);
			mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionListener);   
            mediaPlayer.setOnErrorListener(errorListener);
			is = new FileInputStream(cacheFile);
			// The stream is closed in finally after prepare; MediaPlayer keeps its own duplicate
			// of the descriptor.
			mediaPlayer.setDataSource(is.getFD());
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);			
			mediaPlayer.prepare();
			mediaPlayer.start();
			progress = 0f;
			if(this.listener != null){
                this.listener.onPlayBegin(null, mediaPlayer.getDuration());
            }
            // Clearing first keeps a single pending tick if play() is called again before the
            // previous ticker stopped.
            handler.removeCallbacks(progressTicker);
            handler.postDelayed(progressTicker,1000);
		}catch(Exception e){
			e.printStackTrace();
			if(this.listener != null){
                this.listener.onError("播放音频失败", null);
            }
			// A failed start deletes the partly used scratch copy so a stale file is not replayed.
			cacheFile.delete();
			DebugLog.LogD("LePlayer", "Error preparing MediaPlayer");
		}finally{
			try{
				if(is != null){
                    is.close();
                }
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	public void pause(){
    	DebugLog.LogD(TAG, "pause");

    	mediaPlayer.pause();        
        // Cancels ticks so a paused track sends no progress; resume() posts them again one second
        // later.
        handler.removeCallbacks(progressTicker);
    }

    public void resume(){
    	DebugLog.LogD(TAG, "resume");

    	mediaPlayer.start();   
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker,1000);
    }
    
    public void stop(){
        DebugLog.LogD(TAG, "stop");
        if(mediaPlayer != null){
        	mediaPlayer.stop();
        }
        // Detaches the listener so late completion, error or tick events from this track reach
        // nothing; ticks keep running until release().
        listener = null;
    }
    
    public void release(){
    	// A second call finds mediaPlayer null and only repeats the file deletion and ticker
    	// removal.
    	DebugLog.LogD(TAG, "release");
        if(mediaPlayer != null){
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
        
        if (cacheFile != null) {
			if (cacheFile.exists()) 	cacheFile.delete();
		}
		handler.removeCallbacks(progressTicker);     
    }
    
    private MediaPlayer.OnErrorListener errorListener = new SdErrorListener(this);
    
    private MediaPlayer.OnCompletionListener completionListener = new SdCompletionListener(this);

}
