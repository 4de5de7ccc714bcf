/*
 * Restyles the detail window's two tab headers when the ViewPager selects a page. The label tied
 * to the selected page turns black and loses its background, while the other label gets the
 * active_bar_font colour and the tab_triangle background. The scroll callbacks are left empty.
 */
package com.iflytek.hipanda.childshow.view;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.iflytek.hipanda.R;

class ActivityDetailPageListener
        implements OnPageChangeListener
{
    final ActivityDetailWindow window;
    
    ActivityDetailPageListener( ActivityDetailWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onPageScrollStateChanged( int arg0 )
    {
    }
    
    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 )
    {
    }
    
    @Override
    public void onPageSelected( int index )
    {
        // Read on each selection and applied to whichever label is not selected.
        int normalColor = window.getResources().getColor( R.color.active_bar_font );
        // Only indexes 0 and 1 are handled; any other index leaves both tabs unchanged.
        if ( index == 0 )
        {
            window.favCountView.setTextColor( Color.BLACK );
            window.tabVideo.setBackgroundResource( 0 );
            window.likeCountView
                    .setTextColor( normalColor );
            window.tabActivity
                    .setBackgroundResource( R.drawable.tab_triangle );
        }
        else if ( index == 1 )
        {
            window.likeCountView.setTextColor( Color.BLACK );
            window.tabActivity.setBackgroundResource( 0 );
            window.favCountView
                    .setTextColor( normalColor );
            window.tabVideo.setBackgroundResource( R.drawable.tab_triangle );
        }
    }
}
