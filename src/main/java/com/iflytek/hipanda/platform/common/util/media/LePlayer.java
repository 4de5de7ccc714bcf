/*
 * Front controller for audio playback. play() reads a PlayItem's type and sends it to one of four
 * engines: text-to-speech, streamed online audio, a bundled asset, or a cached file on storage.
 * The chosen engine is recorded in mediaType so that stop, pause and resume reach the same engine.
 * Every engine reports to the shared playerListener, which updates the lock-guarded state and
 * posts a code to eventHandler on the main looper, where the caller's PlayCallback finally runs
 * with the saved playMessage. Each start path calls stop() before switching mediaType.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.MediaCache;
import com.iflytek.hipanda.platform.common.util.io.PlayTrace;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

import java.io.File;

/**
 * 播放控制类
 */
public class LePlayer {
    static final String TAG = LePlayer.class.getSimpleName();
    /**
     * Set when a TTS or online start is requested; PlayerListener.onPlayBegin stamps playBeginTime
     * and logs the difference as start-up delay for those two media types.
     */
    public static long playStartTime = 0;    //开始播放时间
    public static long playBeginTime = 0;       //buffer好开始播放的时间
    private OnlinePlayer onlinePlayer = null;
    private TtsPlayer ttsPlayer = null;
    private LocalPlayer localPlayer = null;
    private SdMp3Player sdPlayer = null;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * bufferPercent and bufferMax hold the last progress value and its maximum from onProgress
     * (the SD player reports a maximum of 100); playPosition holds arg1 of the begin message,
     * which PlayerListener fills with the total duration, and is zeroed on stop and finish.
     */
    int bufferPercent = 0;
    int bufferMax = 0;
    long playPosition = 0;
    /**
     * The caller's listener, invoked only from PlayerHandler on the main thread; destroy() clears
     * it, after which queued events are just logged.
     */
    PlayCallback playCallback = null;

    /**
     * Returned to the caller in every callback; play() substitutes an empty Message when the
     * caller passes null.
     */
    Message playMessage = null;
    PlayItem playItem = null;
    private PlayState state = PlayState.Free;
    /**
     * Written by the start paths and read by PlayerListener on engine threads to choose the TTS
     * fallback and the timing log; volatile makes each write visible to those threads.
     */
    volatile MediaType mediaType = MediaType.online;
    private Context context;
    /**
     * Guards only state, so engine threads and callers read and write it consistently through
     * setState/getState.
     */
    private Object stateLock = new Object();

    public LePlayer(Context context) {
        this.context = context;
        DebugLog.LogD(TAG,"PlayerService onCreate");
    }

    //播放状态改变后转到主线程处理
    PlayCallback playerListener = new PlayerListener(this);
    /**
     * playerListener is the callback handed to every engine; eventHandler is bound to the main
     * looper, so whichever thread posts, handleMessage runs on the main thread.
     */
    Handler eventHandler = new PlayerHandler(this, Looper.getMainLooper());

    public void setState(PlayState state){
        synchronized (stateLock) {
            this.state = state;
            DebugLog.LogD(TAG, "setState = " + state);
        }
    }

    public PlayState getState(){
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * 播放文字
     * 需可以处于播放还是缓冲的情况下播放
     */
    final
    void playTts() {
        // Used by play() for type "1" and by PlayerListener.onError as a fallback for an online
        // stream that fails with FileNotFoundException. stop() must run before mediaType changes,
        // because stop picks the engine to halt from the old value. An empty source leaves the
        // player stopped with no further callback.
        stop();
        mediaType = MediaType.tts;//change the Media Type
        bufferPercent = 0;
        playPosition = 0;
        PlayTrace.logBegin("start play tts :" + playItem.getPlaySource(), true);
        if (!TextUtils.isEmpty(playItem.getPlaySource())) {

            DebugLog.LogD(TAG, "playText");
            playStartTime = System.currentTimeMillis();
            setState(PlayState.Buffering);
            // Reports Buffering to the caller before the engine starts; onPlayBegin later moves
            // the state to Playing.
            playerListener.onBufferPaused(playMessage);

            if (ttsPlayer == null) {
                ttsPlayer = new TtsPlayer(context);
            }
            ttsPlayer.play(playItem.getPlaySource(), playerListener);
        }
    }

    /**
     * 播放在线音乐
     * 需可以处于播放还是缓冲的情况下播放
     */
    private void playOnline() {
        // An empty url sets Free and posts error code 18 without touching the current engine;
        // otherwise the current engine is stopped first.
        String url = playItem.getPlaySource();
        if (TextUtils.isEmpty(url)) {
            setState(PlayState.Free);
            playerListener.onError("无效的播放url.", playMessage);
        } else {
            DebugLog.LogD(TAG, "start play url = " + url);
            stop();
            mediaType = MediaType.online;//change the Media Type
            bufferPercent = 0;
            bufferMax = 0;
            playPosition = 0;
            // stop() drops the online engine when it was the active one, so a fresh OnlinePlayer
            // is built here in that case.
            if (onlinePlayer == null) {
                onlinePlayer = new OnlinePlayer(context);
            }
            PlayTrace.logBegin("start buffer Online mp3 url = " + url, true);
            DebugLog.LogD(TAG, "playonline mp3=" + url);
            setState(PlayState.Buffering);
            playerListener.onBufferPaused(playMessage);
            //start player
            playStartTime = System.currentTimeMillis();
            if (playItem != null) {

                onlinePlayer.play(playItem.getContent(), url, playerListener);
                // When the scene reports mode 2, an ongoing notification with the item's title is
                // also posted; tapping it opens the running app's activity class with an extra
                // naming the sleep module. The fixed id 999 makes each new track replace the
                // previous notification, and FLAG_UPDATE_CURRENT refreshes the pending intent's
                // extras.
                if(PandaScene.getInstance().getCurrentMode()== 2) {
                    notificationManager = (NotificationManager) PandaMain.instance.getApplication()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notification = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
                    RemoteViews notificationView = new RemoteViews(PandaMain.instance.getApplicationContext().getPackageName(), R.layout.music_notification_child);
                    notificationView.setTextViewText(R.id.title_title, playItem.getTitle());
                    Intent intent = new Intent(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, org.cocos2d.nodes.CCDirector.sharedDirector().theApp.getClass());
                    intent.putExtra("CHILD_MODE_MODULE", "CHILD_MODE_MOUDLE_SLEEP");
                    PendingIntent pendingIntent = PendingIntent.getActivity(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = pendingIntent;

                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                    notification.sound = null;
                    notification.contentView = notificationView;
                    notificationManager.notify(999, notification);
                }
                DebugLog.LogD(TAG, "Mp3 buffer start");
            }

        }
    }

    /**
     * A null item is ignored. Routing by type: "3" plays a bundled asset and "1" speaks text. "4"
     * plays the cached file when it exists. "0" with an existing cached file is rewritten to "4"
     * with that save path, so later plays take the cached route. Everything else, including "4" or
     * "0" with no file, clears the save path and streams online. Example: a type "0" item whose
     * MediaCache path exists becomes type "4" and goes to playSdMp3.
     */
    public void play(PlayItem item, Message msg, PlayCallback listener) {
        if (item != null) {
            playItem = item;
            playMessage = msg;
            if(playMessage==null){
                playMessage = new Message();
            }
            String path = MediaCache.getInstance(context).getLocalPath(playItem);
            DebugLog.LogD(TAG, "play item type=" + item.getType());
            this.playCallback = listener;
            if("3".equals(item.getType())){
            	playLocal(context);
            }else if ("1".equals(item.getType())){
                playTts();
            }else{
                if("4".equals(item.getType())&& new File(path).exists()){
                    playSdMp3(context);
                }else if("0".equals(item.getType())&&new File(path).exists()){
                    item.setSavePath(path);
                    item.setType("4");
                    playSdMp3(context);
                }else{
                	item.setSavePath("");
                	playOnline();
                }
            }
        }
    }

    /**
     * 播放本地音频
     */
    private void playLocal(Context context) {
        // No Buffering state is set here; LocalPlayer prepares synchronously and reports
        // onPlayBegin, which sets Playing. The LocalPlayer is created once and reused, and it
        // builds a new MediaPlayer on each play.
        stop();
        DebugLog.LogD(TAG, "playLocal");
        //change the Media Type
        mediaType = MediaType.local;
        if (null == localPlayer) {
            localPlayer = new LocalPlayer();
        }
        localPlayer.play(this.context,playItem, playerListener);
    }

    /**
     *播放sd卡Mp3语音
     */
    private void playSdMp3(Context context){
    	stop();
    	DebugLog.LogD(TAG,"playSd_Mp3");
    	mediaType = MediaType.sd_mp3;
    	if(null == sdPlayer) sdPlayer = new SdMp3Player();
    	// Matches the maximum of 100 that ProgressTicker sends as arg2 for file playback.
    	bufferMax = 100;
    	setState(PlayState.Buffering);
    	sdPlayer.play(this.context,playItem,playerListener);
    }
    
    /**
     * 停止播放
     */
    public void stop() {
        // Does nothing while Free. Otherwise it resets the counters and stops the engine chosen by
        // mediaType. In finally it reports onStop (state Free, code 22 to the caller) and releases
        // that engine even when stopping threw. The online engine is also discarded so the next
        // online play builds a fresh one; TTS is only stopped.
        DebugLog.LogD(TAG, "Stop media called");
        if (getState() != PlayState.Free) {
            bufferPercent = 0;
            bufferMax = 0;
            playPosition = 0;
            try {
                if (mediaType == MediaType.online) {
                    if (onlinePlayer != null) {
                        onlinePlayer.stop();
                    }
                } else if (mediaType == MediaType.local) {
                    if (localPlayer != null) {
                        localPlayer.stop();
                    }
                }else if(mediaType == MediaType.sd_mp3){
                	if(sdPlayer != null){
                		sdPlayer.stop();
                	}
                } else if(mediaType == MediaType.tts){
                    if(ttsPlayer != null){
                        ttsPlayer.stop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                playerListener.onStop(null);
                if (mediaType == MediaType.online) {
                	if(onlinePlayer != null){
                		onlinePlayer.release();
                	}                    
                    onlinePlayer = null;
                } else if (mediaType == MediaType.local) {
                	if(localPlayer != null){
                		localPlayer.release();
                	}                    
                } else if(mediaType == MediaType.sd_mp3) {
                	if(sdPlayer != null){
                		sdPlayer.release();
                	}
                }
            }
        }
    }

    /**
     * 暂停播放，可以用于播放Mp3、TTS、Buffer过程，Buffer过程停止
     */
    public void pause() {
        // From Playing, the active engine is paused and onPause sets Pauseed. From Buffering there
        // is nothing to pause yet, so playback is stopped outright. Any exception forces Free
        // without notifying the caller.
        try {
            if (getState() == PlayState.Playing) {
                if (mediaType == MediaType.online) {
                    if (onlinePlayer != null) onlinePlayer.pause();
                } else if (mediaType == MediaType.sd_mp3) {
                	if(sdPlayer != null)sdPlayer.pause();
                } else if(mediaType == MediaType.tts){
                    if(ttsPlayer != null)ttsPlayer.pause();
                }
                playerListener.onPause(null);
                DebugLog.LogD(TAG, "pause");
                //change to pause status
            } else if(getState() == PlayState.Buffering) {
                stop();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            setState(PlayState.Free);
            DebugLog.LogD(TAG, "pauseError");
        }
    }

    /**
     * 播放恢复
     */
    public void resume() {
        // Acts only from Pauseed: the engine resumes, then onResume sets Playing and posts code
        // 23. On failure the state drops to Free without a callback.
        try {
            if (getState() == PlayState.Pauseed) {
                if (mediaType == MediaType.online) {
                    onlinePlayer.resume();
                } else if (mediaType == MediaType.sd_mp3) {
                    sdPlayer.resume();
                } else if(mediaType == MediaType.tts){
                    ttsPlayer.resume();
                }
                playerListener.onResume(null);
                DebugLog.LogD(TAG, "resume");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.LogD(TAG, "Resume Error");
            setState(PlayState.Free);
        }

    }

    /**
     * 销毁
     */
    public void destroy() {
        // Releases every engine that exists and clears the caller's callback, so messages still
        // queued on eventHandler are logged instead of delivered.
        DebugLog.LogD(TAG, "destory");
        try {
            if (onlinePlayer != null) {
                onlinePlayer.release();
                onlinePlayer = null;
            }
            if (localPlayer != null) {
                localPlayer.release();
                localPlayer = null;
            }
            if (sdPlayer != null) {
                sdPlayer.release();
                sdPlayer = null;
            }
            if(ttsPlayer != null){
                ttsPlayer.stop();
                ttsPlayer = null;
            }
            playCallback = null;
        } catch (Exception e) {
            //do nothing
        }

    }

    /**
     * 播放媒体类型
     */
    public enum MediaType {
    	/**
    	 * Selects which engine stop, pause and resume address.
    	 */
    	tts,			//播放文本
    	online,         //播放在线音乐
    	local,          //播放本地音频
    	sd_mp3			//播放SD卡mp3
    }

    /**
     * 播放音频状态
     */
    public enum PlayState {
        /**
         * Buffering is set by start paths and onBufferPaused, Playing by onPlayBegin and onResume,
         * Pauseed by onPause, and Free by stop, finish and error.
         */
        Free,           //空闲
        Buffering,      //载入数据并解析
        Playing,        //播放状态
        Pauseed         //暂停
    }
}
