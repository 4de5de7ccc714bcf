/*
 * Inflates the expanded floating panel and turns its button clicks into calls on the
 * FloatWindowController given through setListener. Channel buttons pass channel codes 11, 2, 10
 * and 1, and the three play buttons ask for the previous, current and next item. The owner pushes
 * state back in through updatePlayState, setSelectedChannel and setTitle, and the constructor runs
 * all three once from its arguments. A press outside the centred content area, or the back key,
 * removes this panel and recreates the small window through FloatWindowManager. The layout's
 * declared size is kept in static fields that other classes can read.
 */
package com.iflytek.hipanda.service;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

import java.lang.reflect.Field;

/**
 * 
 * @ClassName: FloatWindowBigView
 * @Description: 大悬浮窗口布局
 */
public class FloatWindowBigView extends LinearLayout implements
		View.OnClickListener {
	private final static String TAG = FloatWindowBigView.class.getSimpleName();
	/**
	 * Overwritten by each constructor from the layout params of big_window_layout, so they hold
	 * the declared size of the most recently created panel.
	 */
	public static int bigWidth;
	public static int bigHeight;

	/**
	 * Static cache of the status bar height in pixels; zero means not yet found, so a failed
	 * lookup is tried again on the next call.
	 */
	private static int statusBarHeight;
	private View contentLayout;
	private ImageButton playButton;
	private Animation rotateAnimation;

	/**
	 * Receives every click; it stays null until setListener is called, and onClick uses it without
	 * a check, so it must be set before the panel can be clicked.
	 */
	private FloatWindowController listener = null;

	public FloatWindowBigView(Context context, PlayState playState,
			String desc, int channel) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.panda_float_window_big,
				this);
		View view = findViewById(R.id.big_window_layout);
		bigWidth = view.getLayoutParams().width;
		bigHeight = view.getLayoutParams().height;
		Log.i(TAG, "width =" + bigWidth + "height = " + bigHeight);
		contentLayout = findViewById(R.id.content_layout);
		View btnClose = findViewById(R.id.btn_float_close);
		btnClose.setOnClickListener(this);
		View btnPoetry = findViewById(R.id.btn_float_poetry);
		btnPoetry.setOnClickListener(this);
		View btnStory = findViewById(R.id.btn_float_story);
		btnStory.setOnClickListener(this);
		View btnMusic = findViewById(R.id.btn_float_music);
		btnMusic.setOnClickListener(this);
		View btnRecommend = findViewById(R.id.btn_float_recommend);
		btnRecommend.setOnClickListener(this);
		View playPre = findViewById(R.id.pre_btn);
		playPre.setOnClickListener(this);
		View playCurAlbumItem = findViewById(R.id.play_btn);
		playCurAlbumItem.setOnClickListener(this);
		View playNext = findViewById(R.id.next_btn);
		playNext.setOnClickListener(this);
		playButton = (ImageButton) findViewById(R.id.play_btn);

		// In a new instance the field is still null here, so the animation resource is loaded once
		// per panel.
		if (rotateAnimation == null) {
			rotateAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.image_rotate);
		}

		// A linear interpolator with RESTART keeps the buffering spin at a constant speed,
		// starting over on each cycle.
		rotateAnimation.reset();
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatMode(Animation.RESTART);
		// These run last because they need the views found above; updatePlayState in particular
		// needs playButton and rotateAnimation to be set.
		setSelectedChannel(channel);
		updatePlayState(playState);
		setTitle(desc);
	}

	/**
	 * Removes this big window first and then asks FloatWindowManager for a new small window.
	 */
	private void goBack() {
		Log.i(TAG, "goBack");
		FloatWindowManager.removeBigWindow(getContext());
		FloatWindowManager.createSmallWindow(getContext());
	}

	/**
	 * Looks up the internal R.dimen status_bar_height id by reflection and converts it to pixels;
	 * on any failure it logs and returns 0, so touch y values are then used without correction.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * setSelectedChannel calls this before disabling the current channel's button, so at most one
	 * channel button is disabled at a time.
	 */
	private void setChannelButtonsEnabled() {
		findViewById(R.id.btn_float_recommend).setEnabled(true);
		findViewById(R.id.btn_float_story).setEnabled(true);
		findViewById(R.id.btn_float_music).setEnabled(true);
		findViewById(R.id.btn_float_poetry).setEnabled(true);
	}

	public final void setListener(FloatWindowController listener) {
		this.listener = listener;
	}

	/**
	 * Playing, Pauseed and Free each swap the button image and stop any spin; Buffering shows the
	 * buffer image and starts the rotation only when none is attached, so repeated Buffering
	 * updates do not restart it. The state must not be null, because a switch on a null enum
	 * throws NullPointerException.
	 */
	final void updatePlayState(PlayState state) {
		switch (state) {
		case Playing:
			playButton.clearAnimation();
			playButton.setBackgroundResource(R.drawable.ic_play_play);
			break;
		case Pauseed:
		case Free:
			playButton.clearAnimation();
			playButton.setBackgroundResource(R.drawable.ic_play_pause);
			break;
		case Buffering:
			playButton.setBackgroundResource(R.drawable.ic_play_buffer);
			View view = playButton;
			if (view.getAnimation() == null) {
				view.startAnimation(rotateAnimation);
			}
			break;
		}
	}

	/**
	 * Disables the button of the current channel: 1 poetry, 2 story, 11 recommend and 10 music,
	 * the same codes onClick sends; any other code, such as -1, leaves all four enabled.
	 */
	public final void setSelectedChannel(int channel) {
		switch (channel) {
		case 1:
			setChannelButtonsEnabled();
			findViewById(R.id.btn_float_poetry).setEnabled(false);
			break;
		case 2:
			setChannelButtonsEnabled();
			findViewById(R.id.btn_float_story).setEnabled(false);
			break;
		case 11:
			setChannelButtonsEnabled();
			findViewById(R.id.btn_float_recommend).setEnabled(false);
			break;
		case 10:
			setChannelButtonsEnabled();
			findViewById(R.id.btn_float_music).setEnabled(false);
			break;
		default:
			setChannelButtonsEnabled();
			break;
		}
	}

	/**
	 * The title is written to the view with id split_line, which must be a TextView or the cast
	 * throws.
	 */
	public final void setTitle(String title) {
		TextView albumName = (TextView) findViewById(R.id.split_line);
		albumName.setText(title);
	}

	/**
	 * Maps each button id to one controller call; an id not listed here does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_float_close:
			listener.close();
			break;
		case R.id.btn_float_recommend:
			Log.i(TAG, " btn_float_recommend click ");
			listener.switchChannel(11);
			break;
		case R.id.btn_float_story:
			Log.i(TAG, " btn_float_story click ");
			listener.switchChannel(2);
			break;
		case R.id.btn_float_music:
			Log.i(TAG, " btn_float_music click ");
			listener.switchChannel(10);
			break;
		case R.id.btn_float_poetry:
			Log.i(TAG, " btn_float_poetry click ");
			listener.switchChannel(1);
			break;
		case R.id.pre_btn:
			Log.i(TAG, " playPre ");
			listener.playPre();
			break;
		case R.id.play_btn:
			Log.i(TAG, " playCurItem ");
			listener.playCurItem();
			break;
		case R.id.next_btn:
			Log.i(TAG, " playNext ");
			listener.playNext();
			break;

		default:
			break;
		}
	}

	/**
	 * Back closes the big panel, but the event still goes to the superclass, whose result is
	 * returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown keyCode = " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only ACTION_DOWN is examined; the content area is taken as contentLayout centred in this
	 * view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getRawX();
			// Raw coordinates are screen-based, and only y is shifted, by the status bar height,
			// before both are tested against a rectangle in this view's coordinates.
			float y = event.getRawY() - getStatusBarHeight();
			Log.i(TAG, " getWidth()=" + getWidth() + " getHeight()="
					+ getHeight() + " contentLayout.getWidth()="
					+ contentLayout.getWidth() + " contentLayout.getHeight()="
					+ contentLayout.getHeight());
			Log.i(TAG, "left = " + (getWidth() - contentLayout.getWidth()) / 2
					+ " right = " + (getWidth() + contentLayout.getWidth()) / 2
					+ " top = " + (getHeight() - contentLayout.getHeight()) / 2
					+ "  bottom = "
					+ (getHeight() + contentLayout.getHeight()) / 2);
			// Example: a view of 600x800 with content of 400x300 gives Rect(100, 250, 500, 550).
			Rect rect = new Rect((getWidth() - contentLayout.getWidth()) / 2,
					(getHeight() - contentLayout.getHeight()) / 2,
					(getWidth() + contentLayout.getWidth()) / 2,
					(getHeight() + contentLayout.getHeight()) / 2);
			Log.i(TAG, " x=" + x + " y=" + y);
			// With that rectangle, a press at y=200 lies above the content and calls goBack; a
			// press inside passes on to the default handling.
			if (!rect.contains((int) x, (int) y)) {
				goBack();
			}
		}
		return super.onTouchEvent(event);
	}
}
