/*
 * Shows a draggable small floating button held in a WindowManager overlay. onTouchEvent tracks
 * each gesture: a press that ends within 10 pixels of where it began replaces this view with the
 * big window through FloatWindowManager. A longer drag moves the overlay with the finger and, on
 * release, snaps it to the left or right edge according to the half of the screen it ended in. The
 * side is kept in a static expanded flag, so the next small view picks the matching background.
 * setLayoutParams must be given the overlay's params before any drag, because updatePosition
 * writes into them.
 */
package com.iflytek.hipanda.service;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;

import java.lang.reflect.Field;

/**
 * 
 * @ClassName: FloatWindowSmallView
 * @Description: 悬浮窗小窗口
 */
public class FloatWindowSmallView extends LinearLayout {
	private final static String TAG = FloatWindowSmallView.class.getSimpleName();
	/**
	 * Overwritten by each constructor from the declared layout size of small_window_layout.
	 */
	public static int smallWidth;
	public static int smallHeight;
	/**
	 * Shared by all instances: true after the view ended on the left half and false on the right;
	 * the constructor picks the background from it.
	 */
	private static boolean expanded = false;
	/**
	 * Static cache of the status bar height; zero means not yet found, so the lookup is tried
	 * again.
	 */
	private static int statusBarHeight;
	private View contentView;
	/**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * xInView and yInView hold the finger's offset inside the view at ACTION_DOWN.
     */
    private float xInView;
	private float yInView;
	/**
	 * Current finger position on screen, with y reduced by the status bar height; updatePosition
	 * places the window from these.
	 */
	private float xInScreen;
	private float yInScreen;
	/**
	 * Press position with the same y correction, used for the 10-pixel tap test.
	 */
	private float downRawX;
	private float downRawY;
	/**
	 * Becomes true once the finger leaves the 10-pixel box during a gesture, and is reset on down
	 * and up.
	 */
	private boolean moved = false;
    private WindowManager windowManager;

	public FloatWindowSmallView(Context context) {
		super(context);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window_small,
				this);
		contentView = findViewById(R.id.small_window_layout);
		smallWidth = contentView.getLayoutParams().width;
		smallHeight = contentView.getLayoutParams().height;
		Log.i(TAG, " viewWidth=" + smallWidth + " viewHeight=" + smallHeight);
		if (expanded) {
			contentView.setBackgroundResource(R.drawable.ic_float_expanded);
		} else {
			contentView.setBackgroundResource(R.drawable.ic_float_narrowed);

		}

	}

	/**
     * 根据手指在屏幕上的位置更新小悬浮窗的位置。
     */
    private void updatePosition() {
    	// Window x is finger x minus the in-view offset minus half the content width, and y
    	// subtracts the offset and the full content height; example: xInScreen 300, xInView 40 and
    	// width 100 give x = 210. The update is skipped when the view is not attached.
    	int width = contentView.getWidth();
    	int height = contentView.getHeight();
        Log.i(TAG, " xInScreen=" + xInScreen + " xInView="+xInView + " width/2="+(width/2));
    	layoutParams.x = (int) (xInScreen - xInView)-width/2;
        layoutParams.y = (int) (yInScreen - yInView)-height;
        Log.i("smallView", "mParams.x="+layoutParams.x);
        if (getParent() != null)
        	windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
    }
	/**
	 * Same reflection lookup as in the big view; it returns 0 when the lookup fails.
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
	 * Overloads View.setLayoutParams for a WindowManager.LayoutParams argument: it only stores the
	 * reference for updatePosition and does not call the View version.
	 */
	public final void setLayoutParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
    	// The start and current screen positions begin equal, so a press with no movement counts
    	// as a tap.
    	moved = false;
        xInView = event.getX();
        yInView = event.getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY() - getStatusBarHeight();
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
        break;
    case MotionEvent.ACTION_MOVE:
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
        // 手指移动的时候更新小悬浮窗的位置
        if (!moved) {
        	// The first move beyond 10 pixels on either axis only switches to the pressed
        	// background; the window moves only on later move events.
        	if(Math.abs(downRawX-xInScreen) > 10 || Math.abs(downRawY-yInScreen) > 10){
        		contentView.setBackgroundResource(R.drawable.ic_float_pressed);
        		moved = true;
        	}
        } else
        updatePosition();
        break;
    case MotionEvent.ACTION_UP:
        // 如果手指离开屏幕时与按下位置的距离不超过10像素，则认为用
        // 户想要打开大悬浮窗，
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
        // Both axes within 10 pixels of the press count as a tap.
        if (Math.abs(downRawX-xInScreen) <= 10 && Math.abs(downRawY-yInScreen) <= 10) {
        	// On a tap, the half of the screen only decides expanded (right half false, left half
        	// true) before the big window replaces this one.
        	if (xInScreen > windowManager.getDefaultDisplay().getWidth() / 2 ){
        		xInScreen = windowManager.getDefaultDisplay().getWidth() + xInView;
        		Log.i(TAG, " width="+windowManager.getDefaultDisplay().getWidth() + " xInView="+xInView);
        		expanded = false;
        	}
        	else{
        		xInScreen = xInView + contentView.getWidth() / 2 ;
        		expanded = true;
        	}
        	Log.i(TAG, " openBigWindow" );
        	FloatWindowManager.removeSmallWindow(getContext());
        	FloatWindowManager.createBigWindow(getContext());
        } else {
        	   // After a drag, the right half sets xInScreen to display width plus xInView, so
        	   // updatePosition gives x = display width − width/2 (e.g. 1080 − 50 = 1030); the
        	   // left half gives xInView + width/2, so x = 0. y stays where the finger was
        	   // released.
        	   if (xInScreen >  windowManager.getDefaultDisplay().getWidth() / 2){
               		xInScreen = windowManager.getDefaultDisplay().getWidth() + xInView;
               		Log.i(TAG, " width="+windowManager.getDefaultDisplay().getWidth() + " xInView="+xInView);
               		contentView.setBackgroundResource(R.drawable.ic_float_narrowed);
               		expanded = false;
               	}
               	else{
               		xInScreen = xInView + contentView.getWidth() / 2;
               		contentView.setBackgroundResource(R.drawable.ic_float_expanded);
               		expanded = true;
               	}
               updatePosition();
            }
        
        moved = false;
        break;
	default:
		break;
    }
    // Returning true for every event keeps the whole gesture coming to this view.
    return true;
}

}
