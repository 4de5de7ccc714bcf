/*
 * Shares the current song from PlayMusicControlWindow. For any play list type other than 0, it
 * builds a ShareInfo from the song name, the list title inside 《》 and the song's share URL. It
 * stores the ShareInfo in PandaApplication.TheShareInfo, adds the cached cover path and hands it
 * to ShareHelper.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.pojo.Music;

class ShareClickListener implements View.OnClickListener {
    PlayMusicControlWindow window;

    ShareClickListener( PlayMusicControlWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {
        if ( PandaApplication.PlayListType == 0 ) {
            // Type 0 lists are never shared; the click does nothing.
            return;
        } else {
            String groupTitle = PandaApplication.PlayListTitle;
            Music music = PandaApplication.CurrentMusic;
            if ( music != null ) {
                ShareInfo share = new ShareInfo( music.getName(), "《" + groupTitle + "》", music.getShareUrl() );
                PandaApplication.TheShareInfo = share;
                share.setImagePath( window.imageLoader.getCachePath( music.getCoverImage() ) );
                ShareHelper.share( window, share );
            }
        }
    }
}
