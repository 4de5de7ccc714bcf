/*
 * Drives playback of one URL through either a local MediaPlayer or a RemotePlayer, and mirrors it
 * onto a seek bar, time labels and a state icon. playVideo stores the path flag, resets progress,
 * shows loading and then calls playLocal or playOnline. playLocal prepares in place, with this
 * object as the prepared and completion listener; playOnline passes playerCallback to
 * RemotePlayer.load. play, pause, seekTo2, stop and getPlayer all branch on isLocalPlayback, so
 * that flag must match the player in use. View changes are posted to the UI thread as Runnable
 * tasks.
 */
package com.iflytek.hipanda.record;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.io.IOException;
import java.util.Timer;

public class MediaPlaybackController
    implements android.media.MediaPlayer.OnBufferingUpdateListener, android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnPreparedListener
{

    public static final String TAG = MediaPlaybackController.class.getSimpleName();
    /**
     * Holds STATE_LOADING, STATE_PLAYING or STATE_PAUSED once playback starts; it is 0 before
     * that, so isPaused reports false on a fresh controller.
     */
    int playerState;
    public static int STATE_LOADING = 17;
    public static int STATE_PLAYING = 18;
    public static int STATE_PAUSED = 19;
    /**
     * Replaced on every start and set to null on stop, because a cancelled Timer cannot schedule
     * again.
     */
    private Timer progressTimer;
    /**
     * Gate for reportPosition: modes other than 1 and 2 post a position only while this is true.
     */
    private boolean progressEnabled;
    public MediaPlayer mediaPlayer;
    public RemotePlayer remotePlayer;
    SeekBar seekBar;
    TextView currentTimeView;
    TextView durationView;
    ImageView stateIcon;
    Animation loadingAnimation;
    Drawable playingIcon;
    Drawable pausedIcon;
    Drawable loadingIcon;
    public String videoUrl;
    /**
     * Chooses mediaPlayer over remotePlayer in every branching method; playVideo sets it.
     */
    public boolean isLocalPlayback;
    public boolean wasPlaying;
    RecordEventListener stateListener;
    Activity activity;
    Handler progressHandler;
    Handler bufferHandler;
    PlayerCallback playerCallback;

    /**
     * The icons start as null, so the notify methods skip both the listener refresh and the icon
     * change until the icon setters run.
     */
    public MediaPlaybackController(SeekBar seekbar, TextView textview, TextView textview1, ImageView imageview, RecordEventListener recordeventlistener, Activity activity1)
    {
        progressTimer = new Timer();
        progressHandler = new PlaybackHandler(this);
        bufferHandler = new BufferHandler(this);
        playerCallback = new PlayerCallbackImpl(this);
        seekBar = seekbar;
        currentTimeView = textview;
        durationView = textview1;
        stateIcon = imageview;
        stateListener = recordeventlistener;
        activity = activity1;
    }

    /**
     * Cancels any running timer first so only one ProgressTimerTask runs, then schedules a new one
     * at once and every 200 ms after that.
     */
    public void startProgressTimer()
    {
        if(progressTimer != null)
            progressTimer.cancel();
        progressTimer = new Timer();
        // Turns progress reports back on in case a mode-2 reportPosition had turned them off.
        progressEnabled = true;
        progressTimer.schedule(new ProgressTimerTask(this), 0L, 200L);
    }

    /**
     * Nulling the field makes a second stop call do nothing.
     */
    public void stopProgressTimer()
    {
        if(progressTimer != null)
        {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Restarts whichever player isLocalPlayback selects. If that player is null, only the timer
     * starts and playerState stays as it was.
     */
    public void play()
    {
        startProgressTimer();
        if(isLocalPlayback)
        {
            if(mediaPlayer != null)
            {
                playerState = STATE_PLAYING;
                mediaPlayer.start();
                notifyPlaying();
            }
        } else
        if(remotePlayer != null)
        {
            playerState = STATE_PLAYING;
            remotePlayer.play();
            notifyPlaying();
        }
    }

    /**
     * The flag and URL are stored before playLocal or playOnline runs, because stop, which is
     * called on a load error, branches on isLocalPlayback.
     */
    public void playVideo(String s, boolean flag)
    {
        startProgressTimer();
        Log.d(TAG, (new StringBuilder("videoUrl = ")).append(s).append(" isPlayLocal = ").append(flag).toString());
        isLocalPlayback = flag;
        videoUrl = s;
        seekBar.setProgress(0);
        // startProgressTimer has just set progressEnabled, so mode 5 here always posts the zero
        // position.
        reportPosition(0L, 5);
        notifyLoading();
        playerState = STATE_LOADING;
        if(flag)
            playLocal(s);
        else
            playOnline(s);
    }

    /**
     * Keeps one RemotePlayer across calls, rewinds it to 0, and passes the URL as both load
     * arguments together with playerCallback.
     */
    public void playOnline(String s)
    {
        if(remotePlayer == null)
            remotePlayer = new RemotePlayer(activity);
        remotePlayer.setPosition(0);
        remotePlayer.load(s, s, playerCallback);
    }

    /**
     * Builds the MediaPlayer once, with stream type 3 (AudioManager.STREAM_MUSIC). Later calls
     * reset and reuse it until stop drops it.
     */
    public void playLocal(String s)
    {
        if(mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
        try
        {
            // reset returns the player to idle, so setDataSource is allowed even after earlier
            // playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(s);
            // prepare blocks the calling thread until the source is ready or fails.
            mediaPlayer.prepare();
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            showToast("亲，加载信息有误！");
            illegalargumentexception.printStackTrace();
            // stop releases mediaPlayer and sets it to null, so the next playLocal builds a new
            // player; the illegal-state case below does the same without a toast.
            stop();
        }
        catch(IllegalStateException illegalstateexception)
        {
            illegalstateexception.printStackTrace();
            stop();
        }
        catch(IOException exception)
        {
            showToast("亲，请重新加载！");
            exception.printStackTrace();
            stop();
        }
    }

    /**
     * Seeks the active player to i ms. Online, a target beyond the remote player's duration is
     * refused with a toast: with a duration of 60000, seekTo2(70000) only shows the toast. A
     * paused controller is then resumed through play, so seeking while paused also restarts
     * playback.
     */
    public void seekTo2(int i)
    {
        if(isLocalPlayback)
        {
            if(mediaPlayer != null)
            {
                mediaPlayer.seekTo(i);
            }
        } else
        if(remotePlayer != null && remotePlayer.getPlayer() != null)
        {
            if(i <= remotePlayer.getPlayer().getDuration())
            {
                remotePlayer.getPlayer().seekTo(i);
            } else
            {
                showToast("正在努力缓冲中");
            }
        }
        if(getPlaybackState() == STATE_PAUSED)
        {
            play();
        }
    }

    /**
     * Sets PAUSED even when no player exists. The notifyPaused call after the branches covers the
     * remote path and the case with no player.
     */
    public void pause()
    {
        playerState = STATE_PAUSED;
        if(isLocalPlayback)
        {
            if(mediaPlayer != null)
            {
                mediaPlayer.pause();
                notifyPaused();
            }
        } else
        if(remotePlayer != null)
            remotePlayer.pause();
        notifyPaused();
    }

    /**
     * Stops the timer and marks the state as paused before touching the player. On the remote path
     * the RemotePlayer is stopped and released, but the field is kept, so playOnline reuses that
     * same instance.
     */
    public void stop()
    {
        stopProgressTimer();
        playerState = STATE_PAUSED;
        notifyPaused();
        if(isLocalPlayback)
        {
            if(mediaPlayer != null)
            {
                if(getPlaybackState() != STATE_LOADING)
                {
                    try
                    {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                    }
                    catch(Exception exception)
                    {
                        // the player may already be in a state that rejects pause/stop
                    }
                    if(mediaPlayer != null)
                        mediaPlayer.release();
                }
                // Setting mediaPlayer to null makes the next playLocal create a new MediaPlayer.
                mediaPlayer = null;
            }
        } else
        if(remotePlayer != null)
        {
            remotePlayer.stop();
            if(remotePlayer != null)
                remotePlayer.release(true);
        }
    }

    public int getPlaybackState()
    {
        return playerState;
    }

    public boolean isPaused()
    {
        return playerState == STATE_PAUSED;
    }

    /** Continues a paused playback. */
    public void resume()
    {
        play();
    }

    /** Plays on from {@code position} ms. */
    public void seekTo(int position)
    {
        seekTo2(position);
    }

    /** Stops the playback and frees the players. */
    public void release()
    {
        stop();
        // Dropping both references after stop makes getPlayer return null. The next playLocal or
        // playOnline then builds a new player.
        mediaPlayer = null;
        remotePlayer = null;
    }

    public void setRecordPlayListener(RecordEventListener listener)
    {
        stateListener = listener;
    }

    /**
     * Returns the MediaPlayer behind whichever path isLocalPlayback selects, or null if that path
     * has no player yet.
     */
    public MediaPlayer getPlayer()
    {
        if(isLocalPlayback)
            return mediaPlayer;
        if(remotePlayer != null)
            return remotePlayer.getPlayer();
        else
            return null;
    }

    /**
     * Returns 0 when the selected player is missing. The remote path asks RemotePlayer for the
     * duration, not its MediaPlayer.
     */
    public int getDuration2()
    {
        if(isLocalPlayback)
        {
            if(mediaPlayer != null)
                return mediaPlayer.getDuration();
        } else
        if(remotePlayer != null)
            return remotePlayer.getDuration();
        return 0;
    }

    /**
     * Registered only on the local MediaPlayer in playLocal. It starts playback at once, so
     * loading goes straight to playing, and then it tells the listener.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        Log.d(TAG, "onPrepared");
        mediaplayer.start();
        playerState = STATE_PLAYING;
        notifyPlaying();
        if(stateListener != null)
            stateListener.onPrepared();
    }

    /**
     * Rewinds the finished player and the bar to 0. Mode 6 posts only while progressEnabled is
     * true, and the progress timer keeps running.
     */
    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        playerState = STATE_PAUSED;
        mediaplayer.seekTo(0);
        seekBar.setProgress(0);
        reportPosition(0L, 6);
        notifyPaused();
        if(stateListener != null)
            stateListener.onCompleted();
    }

    /**
     * Loads the animation once and then reuses it; setRepeatMode(1) is Animation.RESTART. The icon
     * change is posted so the view is touched only on the UI thread.
     */
    public void showLoading()
    {
        if(loadingAnimation == null)
        {
            loadingAnimation = AnimationUtils.loadAnimation(activity, R.drawable.anim_topplayer_loading);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setRepeatMode(1);
        }
        if(stateIcon != null)
        {
            Runnable runnable = new ShowLoadingTask(this);
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Clears the animation on the view directly, so this must be called on the UI thread.
     */
    public void hideLoading()
    {
        if(stateIcon != null)
            stateIcon.clearAnimation();
    }

    /**
     * Posts l without the progressEnabled gate that reportPosition applies.
     */
    public void updateProgress(long l)
    {
        activity.runOnUiThread(new UpdateProgressTask(this, l));
    }

    /**
     * Mode 1 turns reports on and mode 2 turns them off, and both still post l. Any other mode
     * posts only while reports are on: after reportPosition(x, 2), reportPosition(0, 5) does
     * nothing until mode 1 or startProgressTimer turns reports back on.
     */
    public void reportPosition(long l, int i)
    {
        if(i == 1)
            progressEnabled = true;
        else
        if(i == 2)
        {
            progressEnabled = false;
        } else
        {
            if(!progressEnabled)
                return;
        }
        activity.runOnUiThread(new ReportPositionTask(this, l));
    }

    final void notifyPlaying()
    {
        if(stateIcon != null && playingIcon != null)
            notifyState(1);
    }

    final void notifyPaused()
    {
        if(stateIcon != null && pausedIcon != null)
            notifyState(2);
    }

    /**
     * Besides changing the icon, starts the loading animation; both steps need loadingIcon to be
     * set.
     */
    final void notifyLoading()
    {
        if(stateIcon != null && loadingIcon != null)
        {
            notifyState(3);
            showLoading();
        }
    }

    /**
     * Codes 1, 2 and 3 come from notifyPlaying, notifyPaused and notifyLoading. The listener runs
     * at once on the caller's thread, while the icon change is posted to the UI thread.
     */
    private void notifyState(int i)
    {
        if(stateListener != null)
            stateListener.onStateRefresh();
        Runnable runnable = new NotifyStateTask(this, i);
        activity.runOnUiThread(runnable);
    }

    public void setPlayingIcon(Drawable drawable)
    {
        playingIcon = drawable;
    }

    public void setLoadingIcon(Drawable drawable)
    {
        loadingIcon = drawable;
    }

    public void setPausedIcon(Drawable drawable)
    {
        pausedIcon = drawable;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int i)
    {
        // i is the buffered percentage, given to the bar as is.
        seekBar.setSecondaryProgress(i);
        // j scales the play position to the bar's max: with a max of 100 and a position of 30000
        // out of 60000 ms, j is 50. It is only logged.
        int j = (seekBar.getMax() * mediaPlayer.getCurrentPosition()) / mediaPlayer.getDuration();
        Log.d((new StringBuilder(String.valueOf(j))).append("% play").toString(), (new StringBuilder(String.valueOf(i))).append("% buffer").toString());
    }

    /**
     * Posting the toast lets callers run on any thread.
     */
    public void showToast(String s)
    {
        Runnable runnable = new ShowToastTask(this, s);
        activity.runOnUiThread(runnable);
    }

}
