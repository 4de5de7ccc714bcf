/*
 * Loads the show window's selected photos from a JSON array reply. It then shows either the
 * thumbnail strip or the placeholder, depending on whether selectedPhotos ends up non-empty.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyShowListCallback
        implements ResponseListener
{
    final MyShowWindow window;
    
    MyShowListCallback( MyShowWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onResponse( HttpRequest request, int reqId, int cookie )
    {
        JSONArray array;
        JSONObject object;
        String text = request.getText();
        try
        {
            array = new JSONArray( text );
            if ( array != null && array.length() > 0 )
            {
                // Cleared only when the reply has entries, so an empty array keeps the previous
                // photos and the strip stays visible if any were there.
                window.selectedPhotos.clear();
                for ( int i = 0; i < array.length(); i++ )
                {
                    object = array.getJSONObject( i );
                    PhotoEntity photoEntity = new PhotoEntity( object );
                    window.selectedPhotos.add( photoEntity );
                }
            }
            // Checked after the parse, so it reflects either the new list or the untouched old
            // one.
            if ( window.selectedPhotos.size() > 0 )
            {
                window.photoPlaceholder.setVisibility( View.GONE );
                window.photoStrip
                        .setVisibility( View.VISIBLE );
                window.showPhotoThumbnails();
            }
            else
            {
                window.photoPlaceholder.setVisibility( View.VISIBLE );
                window.photoStrip.setVisibility( View.GONE );
            }
        }
        catch ( JSONException e )
        {
            // On a parse error, neither view's visibility is changed.
            e.printStackTrace();
            ToastUtil.showLong( window, "解析数据失败!" );
        }
    }
    
    @Override
    public void onError( int reqId, int msgId, int cookie )
    {
        // A msgId of 501 is passed over silently; every other error shows a toast.
        if ( msgId != 501 )
        {
            ToastUtil.showLong( window, "请求宝宝相册列表失败" );
        }
    }
}
