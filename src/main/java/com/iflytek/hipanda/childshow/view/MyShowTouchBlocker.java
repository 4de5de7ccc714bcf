/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and they go no further.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MyShowTouchBlocker
        implements OnTouchListener
{
    final MyShowWindow window;
    
    MyShowTouchBlocker( MyShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        // 屏蔽掉触摸事件
        return true;
    }
}
