/*
 * Applies upload results sent with what 0, running on the handler's thread. An arg1 of 0 shows a
 * success toast, puts a PhotoEntity for the new picture at the front of window.photos and
 * refreshes the adapter; any other arg1 shows a failure toast. Other what values reach only the
 * base handleMessage.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.hipanda.childshow.model.PhotoEntity;

import org.json.JSONObject;

class MyPhotoUploadHandler
        extends Handler
{
    final MyPhotoWindow window;
    
    MyPhotoUploadHandler( MyPhotoWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 0:
                if ( msg.arg1 == 0 )
                {
                    Toast.makeText( window, "上传照片成功", Toast.LENGTH_SHORT )
                            .show();
                    if ( msg.obj != null )
                    {
                        
                        JSONObject object = (JSONObject) msg.obj;
                        if ( object != null )
                        {
                            PhotoEntity photoEntity = new PhotoEntity();
                            // optString returns an empty string for a missing key, so a reply
                            // without these fields still yields an entity with empty values.
                            String Resid = object.optString( "Resid" );
                            String UploadTime = object
                                    .optString( "UploadTime" );
                            String ResUrl = object.optString( "ResUrl" );
                            photoEntity.setResId( Resid );
                            photoEntity.setUploadTime( UploadTime );
                            // The owner comes from the window rather than from the reply.
                            photoEntity.setUserId( window.userId );
                            photoEntity.setResUrl( ResUrl );
                            
                            if ( window.selectMode )
                            {
                                photoEntity.setSelected( true );
                            }
                            // Index 0 places the new upload ahead of the existing photos.
                            window.photos.add( 0, photoEntity );
                            window.photoAdapter.setPhotos( window.photos );
                            // Badges follow selectMode, matching the selected flag set just above.
                            window.photoAdapter.setShowBadge( window.selectMode );
                            window.photoAdapter.notifyDataSetChanged();
                            
                        }
                    }
                    
                }
                else
                {
                    Toast.makeText( window, "上传照片失败", Toast.LENGTH_SHORT ).show();
                }
                break;
        }
        super.handleMessage( msg );
    }
}
