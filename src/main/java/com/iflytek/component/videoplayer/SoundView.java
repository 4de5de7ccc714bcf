/*
 * Draws a vertical volume bar with one cell per step of the music stream's maximum volume, and
 * lets a touch set the level. The starting level is read from the music stream. onTouchEvent maps
 * the touch height to a level and passes it to setIndex, which clamps it, notifies the listener
 * only when the level changes, and redraws. onDraw paints unlit cells at the top and lit cells
 * below them.
 */
package com.iflytek.component.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.hipanda.R;

/**
 * 竖直的音量调节条：由若干格组成，点击/拖动改变音量格数并回调OnVolumeChangedListener
 */
public class SoundView extends View {

	private final Bitmap lineOn;
	private final Bitmap lineOff;
	private final int maxVolume;
	private final Rect dst = new Rect();
	private int index;
	private OnVolumeChangedListener mOnVolumeChangedListener;

	public interface OnVolumeChangedListener {
		void setYourVolume(int index);
	}

	public SoundView(Context context) {
		this(context, null);
	}

	public SoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lineOn = BitmapFactory.decodeResource(getResources(), R.drawable.sound_line);
		lineOff = BitmapFactory.decodeResource(getResources(), R.drawable.sound_line1);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		index = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setOnVolumeChangeListener(OnVolumeChangedListener l) {
		mOnVolumeChangedListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		if (height > 0 && maxVolume > 0) {
			// Example: height 300, maxVolume 15 and a touch at y 100 give n 5 and level 10;
			// touches above or below the view give values that setIndex clamps to max or 0.
			int n = (int) (event.getY() * maxVolume / height);
			setIndex(maxVolume - n);
		}
		// Consuming every event keeps move events coming during a drag.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (maxVolume <= 0)
			return;
		int cell = getHeight() / maxVolume;
		// Example: maxVolume 15 and index 10 leave the top 5 rows unlit and the bottom 10 lit.
		int reverseIndex = maxVolume - index;
		for (int i = 0; i < maxVolume; i++) {
			Bitmap line = i < reverseIndex ? lineOff : lineOn;
			if (line == null)
				continue;
			dst.set(0, i * cell, getWidth(), i * cell + Math.min(cell, line.getHeight()));
			canvas.drawBitmap(line, null, dst, null);
		}
	}

	/**
	 * 设置当前音量格数（0 ~ 最大音量）
	 */
	public void setIndex(int n) {
		if (n > maxVolume) {
			n = maxVolume;
		} else if (n < 0) {
			n = 0;
		}
		if (index != n) {
			index = n;
			if (mOnVolumeChangedListener != null) {
				mOnVolumeChangedListener.setYourVolume(n);
			}
		}
		invalidate();
	}
}
