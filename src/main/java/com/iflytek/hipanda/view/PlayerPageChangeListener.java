/*
 * Updates PlayMusicControlWindow when its ViewPager settles on page 0 or 1; other pages are
 * ignored. PandaApplication.PlayListType picks the branch: type 1 uses the system play list and
 * the current music, and type 0 uses the daily list and CurrentGroup. Page 0 refreshes the list
 * selection, and page 1 sets the title and the download button.
 */
package com.iflytek.hipanda.view;

import android.support.v4.view.ViewPager;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;

class PlayerPageChangeListener implements ViewPager.OnPageChangeListener {
    PlayMusicControlWindow window;

    PlayerPageChangeListener( PlayMusicControlWindow window ) {
        this.window = window;
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected( int id ) {

        switch ( id ) {
        case 0:
            window.updatePageIndicator( 0 );
            // These are two separate ifs, not else-if. Any PlayListType other than 0 or 1 only
            // updates the page indicator.
            if ( PandaApplication.PlayListType == 1 ) {
                window.updateSystemListSelection();
                window.refreshSystemPlayList();
            }
            if ( PandaApplication.PlayListType == 0 ) {
                window.updateDailyListSelection();
            }
            break;

        case 1:
            window.updatePageIndicator( 1 );
            // 我的下载状态判断
            if ( PandaApplication.PlayListType == 1 ) {
                Music music = window.musicController.getCurrentMusic();
                if ( music != null ) {
                    window.titleText.setText( music.getName() );
                    // Only an MP3 already on disk marks the music as downloaded and shows
                    // button_download_c. If the file is absent, the button image is left as it
                    // was.
                    if ( FileHelper.isMP3FileExit( music.getId() ) ) {
                        music.setIsdownLoad( true );
                        window.downloadButton.setImageResource( R.drawable.button_download_c );
                    }
                }
            }
            if ( PandaApplication.PlayListType == 0 ) {
                GetDailyDTO currentGroup = PandaApplication.CurrentGroup;
                if ( currentGroup != null ) {
                    window.titleText.setText( currentGroup.getTitle() );
                }
            }

            break;
        }
    }

    @Override
    public void onPageScrollStateChanged( int state ) {

    }
}
