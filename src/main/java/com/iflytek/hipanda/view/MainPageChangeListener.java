/*
 * Keeps MainWindow's tabs in step with its ViewPager, storing scroll states, selectedPage and
 * cursorIndex on the window. Each page selection slides the cursor image to the new tab over 200
 * ms and recolours the tab labels. It then shows the child-show fragment for page 3 or the music
 * fragment for any other page.
 */
package com.iflytek.hipanda.view;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.iflytek.hipanda.R;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    MainWindow window;

    public MainPageChangeListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onPageScrollStateChanged( int arg0 ) {
        window.previousScrollState = window.scrollState;
        window.scrollState = arg0;

        // ViewPager uses 1 for dragging and 0 for idle, so this catches a drag on page 0 that goes
        // straight to idle with no settling phase.
        if ( window.previousScrollState == 1 && window.scrollState == 0 && window.selectedPage == 0 ) {
            // 在第一页继续往左滑动时显示设置菜单
            window.slideMenu.openMenu();
        }
    }

    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 ) {

    }

    @Override
    public void onPageSelected( int arg0 ) {
        window.selectedPage = arg0;
        // This reads the old cursorIndex before it is overwritten. With cursorOffset 120, moving
        // from tab 1 to tab 2 animates x from 120 to 240.
        Animation animation = new TranslateAnimation( window.cursorIndex * window.cursorOffset, //
                window.cursorOffset * arg0, 0, 0 );
        window.cursorIndex = arg0;
        animation.setFillAfter( true );// True:图片停在动画结束位置
        animation.setDuration( 200 );
        window.cursorImage.startAnimation( animation );

        Resources resource = ( Resources ) window.getResources();
        int csl;
        for ( int i = 0; i < window.tabViews.length; i++ ) {
            if ( i == arg0 )
                csl = resource.getColor( R.color.tab_bg_underline );
            else
                csl = resource.getColor( R.color.index_music_tv_bottom );
            window.tabViews[i].setTextColor( csl );
        }

        if ( arg0 == 3 ) {
            window.showChildShowFragment();
        } else {
            window.showMusicFragment();
        }
    }
}
