/*
 * Shows a video on this SurfaceView's surface with a MediaPlayer and acts as a MediaController's
 * control. A player exists only while both a URI and a surface are present: openVideo runs from
 * setVideoURI and from surfaceCreated, and surfaceDestroyed releases the player after saving its
 * position and whether it was playing. Calls made before preparation finishes are recorded in
 * mSeekWhenPrepared and mStartWhenPrepared and applied in the prepared callback, so playback
 * resumes where it stopped when the surface returns. Each video size change resizes the surface
 * buffer and notifies MySizeChangeLinstener.
 */
package com.iflytek.component.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * 视频播放视图（SurfaceView + MediaPlayer），可调整显示大小，
 * 视频尺寸确定/改变时回调MySizeChangeLinstener
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	private static final String TAG = "VideoView";

	private Uri mUri;
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;
	/**
	 * True only after the current player finished preparing; the control methods check it because
	 * most MediaPlayer calls are invalid before then.
	 */
	private boolean mIsPrepared;
	/**
	 * Deferred start, set by start() before preparation or by surfaceDestroyed while playing;
	 * cleared once applied, by pause(), or by a new URI.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * Deferred seek in milliseconds, where 0 means none; set by seekTo() before preparation or
	 * saved by surfaceDestroyed.
	 */
	private int mSeekWhenPrepared;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mCurrentBufferPercentage;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MySizeChangeLinstener mMyChangeLinstener;

	public interface MySizeChangeLinstener {
		void doMyThings();
	}

	public VideoView(Context context) {
		super(context);
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	private void initVideoView() {
		getHolder().addCallback(mSHCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the video size only for an UNSPECIFIED spec and the parent's size
		// for AT_MOST or EXACTLY, so an unconstrained view with an unknown video size measures 0.
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 设置视频显示的宽高
	 */
	public void setVideoScale(int width, int height) {
		// Needs existing layout params, so the view must already sit in a parent; setFixedSize
		// makes the surface buffer match the new size.
		getLayoutParams().height = height;
		getLayoutParams().width = width;
		requestLayout();
		getHolder().setFixedSize(width, height);
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mMyChangeLinstener = l;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new URI drops the pending seek and start of the previous one, so it begins at 0 and
		// waits for start().
		mStartWhenPrepared = false;
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void openVideo() {
		if (mUri == null || mSurfaceHolder == null) {
			// 等surface创建好后再打开
			return;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mIsPrepared = false;
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(getContext(), mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation finishes asynchronously in mPreparedListener; until then mIsPrepared
			// stays false.
			mMediaPlayer.prepareAsync();
		} catch (Exception ex) {
			// The outer listener gets MEDIA_ERROR_UNKNOWN with extra 0 for any failure during
			// setup.
			Log.w(TAG, "Unable to open content: " + mUri, ex);
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			// Runs after the size fields are updated but before the buffer is resized, so
			// getVideoWidth/Height already hold the new values.
			if (mMyChangeLinstener != null) {
				mMyChangeLinstener.doMyThings();
			}
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
			}
		}
	};

	private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mIsPrepared = true;
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mMediaPlayer);
			}
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
			}
			// The seek comes before the start so playback resumes at the saved position. For
			// example, a surface lost at 42000 ms while playing reopens, seeks to 42000, then
			// starts.
			if (mSeekWhenPrepared != 0) {
				mMediaPlayer.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mStartWhenPrepared) {
				mMediaPlayer.start();
				mStartWhenPrepared = false;
			}
		}
	};

	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	};

	private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(TAG, "Error: " + framework_err + "," + impl_err);
			if (mOnErrorListener != null) {
				return mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err);
			}
			// Returning true marks the error handled, so MediaPlayer does not go on to call the
			// completion listener.
			return true;
		}
	};

	private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mCurrentBufferPercentage = percent;
		}
	};

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// Applies a pending seek only when the player is prepared and the surface size equals
			// the video size.
			if (mMediaPlayer != null && mIsPrepared && mVideoWidth == w && mVideoHeight == h) {
				if (mSeekWhenPrepared != 0) {
					mMediaPlayer.seekTo(mSeekWhenPrepared);
					mSeekWhenPrepared = 0;
				}
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			if (mMediaPlayer != null && mIsPrepared) {
				// 从后台回来，继续显示
				mMediaPlayer.setDisplay(mSurfaceHolder);
			} else {
				openVideo();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			mSurfaceHolder = null;
			if (mMediaPlayer != null) {
				// Position and play state are saved before release so the next surfaceCreated →
				// openVideo → onPrepared can resume; a start already pending is kept.
				mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
				mStartWhenPrepared = mStartWhenPrepared || (mIsPrepared && mMediaPlayer.isPlaying());
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
				mIsPrepared = false;
			}
		}
	};

	public void start() {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.start();
			mStartWhenPrepared = false;
		} else {
			// Deferred until onPrepared.
			mStartWhenPrepared = true;
		}
	}

	public void pause() {
		if (mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		// Also cancels a deferred start.
		mStartWhenPrepared = false;
	}

	public int getDuration() {
		if (mMediaPlayer != null && mIsPrepared) {
			return mMediaPlayer.getDuration();
		}
		// -1 means the duration is unknown until preparation finishes.
		return -1;
	}

	public int getCurrentPosition() {
		if (mMediaPlayer != null && mIsPrepared) {
			return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	public int getAudioSessionId() {
		return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
	}
}
