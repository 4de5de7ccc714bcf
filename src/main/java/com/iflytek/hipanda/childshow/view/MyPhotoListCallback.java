/*
 * Fills the photo window's list from a JSON array reply. Each element becomes a PhotoEntity,
 * pre-selected when its resId is in selectedIds, and when isMySelf is true a blank PhotoEntity is
 * appended last. The adapter is then handed window.photos and refreshed, even when parsing fails.
 */
package com.iflytek.hipanda.childshow.view;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPhotoListCallback
        implements ResponseListener
{
    final MyPhotoWindow window;
    
    MyPhotoListCallback( MyPhotoWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onResponse( HttpRequest request, int reqId,
            int serialId )
    {
        JSONArray array;
        JSONObject object;
        PhotoEntity entity;
        String text = request.getText();
        try
        {
            array = new JSONArray( text );
            if ( array != null && array.length() > 0 )
            {
                // Cleared only when the reply has entries; an empty array keeps the existing list
                // and just adds the blank entry for the owner.
                window.photos.clear();
                for ( int i = 0; i < array.length(); i++ )
                {
                    object = array.getJSONObject( i );
                    entity = new PhotoEntity( object );
                    // selectedIds is consulted only when photoIds is non-empty.
                    if ( !TextUtils.isEmpty( window.photoIds )
                            && window.selectedIds.containsKey( entity.getResId() ) )
                    {
                        entity.setSelected( true );
                    }
                    window.photos.add( entity );
                }
                if ( window.isMySelf() )
                {
                    // Added after the loop, so the blank entry comes after every parsed photo.
                    window.photos.add( new PhotoEntity() );
                }
            }
            else
            {
                if ( window.isMySelf() )
                {
                    window.photos.add( new PhotoEntity() );
                }
            }
            
        }
        catch ( JSONException e )
        {
            // If the error comes mid-loop, the list holds only the entries read so far, and the
            // adapter still receives it below.
            e.printStackTrace();
            ToastUtil.showLong( window, "解析数据失败!" );
        }
        window.photoAdapter.setPhotos( window.photos );
        window.photoAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onError( int reqId, int fieldId, int error )
    {
        ToastUtil.showLong( window, "请求宝宝相册列表失败" );
    }
}
