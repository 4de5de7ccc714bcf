/*
 * Swaps the menu_bottom image of the AnimEntrance activity: menu_bottom_b is shown while a finger
 * is down and menu_bottom_a once it is lifted.
 */
package com.iflytek.hipanda.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

class AnimTouchListener implements View.OnTouchListener {

    AnimEntrance activity;

    AnimTouchListener( AnimEntrance activity ) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN: {
                ( ( ImageView ) activity.findViewById( R.id.menu_bottom ) ).setImageResource( R.drawable.menu_bottom_b );
                break;
            }
            case MotionEvent.ACTION_UP: {
                ( ( ImageView ) activity.findViewById( R.id.menu_bottom ) ).setImageResource( R.drawable.menu_bottom_a );
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch and click handling
        // still runs after the image swap.
        return false;
    }
}
