/*
 * Handles the reply that should carry a guid. A usable guid starts MyPhotoAddPicRunnable on a new
 * thread, while a missing guid or any request error is passed to the window's errorCallback.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;

class MyPhotoDownloadCallback
        implements ResponseListener
{
    final MyPhotoWindow window;
    
    MyPhotoDownloadCallback( MyPhotoWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onResponse( HttpRequest request, int guidIndex, int key )
    {
        String text = request.getText();
        // 响应内容是带引号的 guid
        int end = text.lastIndexOf( '"' );
        // For the text "g1" in quotes, end is 3 and guid is g1. With no quote, end is -1 and guid
        // is null, and two bare quotes yield an empty guid.
        String guid = end > 0 ? text.substring( 1, end ) : null;
        if ( guid != null && !guid.equals( "" ) )
        {
            MyPhotoAddPicRunnable runnable = new MyPhotoAddPicRunnable( this, guid,
                    guidIndex );
            new Thread( runnable ).start();
        }
        else
        {
            window.errorCallback.onError( 0, guidIndex, key );
        }
    }
    
    @Override
    public void onError( int reqId, int msgId, int serialId )
    {
        window.errorCallback.onError( reqId, msgId, serialId );
    }
}
