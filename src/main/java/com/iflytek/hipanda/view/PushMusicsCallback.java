/*
 * Fills MusicBarWindow's push slide view from the server's album list. The response is logged and
 * parsed into BestAlbumItemDTO items. Only when at least one item arrives are view5 and
 * pushSlideView made visible and the slide view given the list. Empty replies, parse failures and
 * network errors leave both views as they were.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.pushMessageView.PushMessageSlideView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

class PushMusicsCallback extends Listener<String> {

    MusicBarWindow window;

    PushMusicsCallback( MusicBarWindow window ) {
        super();
        this.window = window;
    }

    @Override
    public void onSuccess( String response ) {
        handlePushMusics( response );
    }

    public void handlePushMusics( String response ) {
        try {
            LogUtils.logi( "GetPushMusics", response );
            List<BestAlbumItemDTO> beanlist = JSON.parseArray( response, BestAlbumItemDTO.class );
            if ( beanlist != null && beanlist.size() > 0 ) {
                window.findViewById( R.id.view5 ).setVisibility( View.VISIBLE );
                PushMessageSlideView slideView = ( ( PushMessageSlideView ) window.findViewById( R.id.pushSlideView ) );
                slideView.setVisibility( View.VISIBLE );
                slideView.setData( beanlist );
            }
        } catch ( Exception ex ) {
        }
    }

    @Override
    public void onError( NetroidError error ) {

    }
}
