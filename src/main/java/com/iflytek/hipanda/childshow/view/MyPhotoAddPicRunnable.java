/*
 * Second step of a photo save, run on a new thread by MyPhotoDownloadCallback. It builds a JSON
 * body from the guid parsed out of the previous reply, the cached user id and the file name of the
 * window's uploadPath, then sends it to the add-picture endpoint.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存照片到云端
 */
class MyPhotoAddPicRunnable
        implements Runnable
{
    private final String guid;
    private final int position;
    final MyPhotoDownloadCallback owner;
    MyPhotoAddPicRunnable( MyPhotoDownloadCallback owner,String guid, int guidPos )
    {
        this.owner = owner;
        this.guid = guid;
        position = guidPos;
    }
    
    @Override
    public void run()
    {
        String cachedUid = APPSettingHelper.User.getUid();
        JSONObject json = new JSONObject();
        try
        {
            json.put( "guid", guid );
            json.put( "uid", cachedUid );
            json.put( "filename", FileUtil.getFileName( owner.window.uploadPath ) );
            
            String jsonValue = json.toString();
            HttpRequest request = new HttpRequest(
                    "http://social.example/NetSocial/AddUserPic",
                    jsonValue );
            request.setMethod( 1 );
            request.setRequest( "http://social.example/NetSocial/AddUserPic",
                    jsonValue );
            request.setTimeout( 3000 );
            // The listener passed here is the window's errorCallback, the same one
            // MyPhotoDownloadCallback uses for a missing guid, and position is handed on as its
            // index.
            request.send( owner.window.errorCallback, position );
        }
        catch ( JSONException e )
        {
            // No callback is notified on this path, so closing the dialog here is what ends the
            // upload flow for this error.
            e.printStackTrace();
            
            if ( owner.window.uploadDialog != null )
            {
                owner.window.uploadDialog.closeDialog();
            }
        }
    }
}
