/*
 * RelativeLayout that infers the soft keyboard state from its bottom edge across layout passes and
 * reports it to a listener. The first layout stores the bottom as the reference and reports INIT.
 * After that, the reference only grows to the largest bottom seen. A smaller bottom reports SHOW,
 * and getting back to the reference after a SHOW reports HIDE.
 */
package com.iflytek.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能够感知软键盘弹出/收起（通过自身高度变化）的布局
 */
public class KeyboardLayout extends RelativeLayout {
	public static final byte KEYBOARD_STATE_SHOW = -3;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_INIT = -1;

	private boolean mHasInit;
	private boolean mHasKeybord;
	private int mHeight;
	private onKybdsChangeListener mListener;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mHasInit) {
			mHasInit = true;
			mHeight = b;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
			}
		} else {
			// The reference only grows, so a smaller bottom never replaces it.
			mHeight = mHeight < b ? b : mHeight;
		}
		// SHOW fires on every layout pass while the bottom stays short. Example: with reference
		// 1800, a layout at 1100 reports SHOW, and a later layout at 1800 reports HIDE once.
		if (mHasInit && mHeight > b) {
			mHasKeybord = true;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
			}
		}
		if (mHasInit && mHasKeybord && mHeight == b) {
			mHasKeybord = false;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
		}
	}
}
