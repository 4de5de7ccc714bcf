/*
 * Uploads the file at filePath in one request. Its contents, converted by CommonUtil2.toByteCsv,
 * and its file name go into a JSON body sent to the upload endpoint. The reply goes to the
 * window's refreshCallback, with uploadState as the second argument.
 */
package com.iflytek.hipanda.childshow.view;

import java.io.File;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线程中上传照片
 */
class MyPhotoUploadRunnable
        implements Runnable
{
    final MyPhotoWindow window;
    private final String filePath;
    
    MyPhotoUploadRunnable( MyPhotoWindow window, String path )
    {
        this.window = window;
        filePath = path;
    }
    
    @Override
    public void run()
    {
        // The whole file is read before any JSON work, on whatever thread runs this Runnable.
        String bytes = CommonUtil2.toByteCsv( new File(
                filePath ) );
        JSONObject json = new JSONObject();
        try
        {
            json.put( "filebytes", bytes );
            json.put( "filename", FileUtil.getFileName( filePath ) );
            
            String jsonValue = json.toString();
            HttpRequest request = new HttpRequest(
                    "http://social.example/NetSocial/UploadPic", jsonValue );
            request.setMethod( 1 );
            request.setRequest( "http://social.example/NetSocial/UploadPic",
                    jsonValue );
            // This timeout is ten times the one used for the add-picture request.
            request.setTimeout( 30000 );
            request.send( window.refreshCallback,
                    window.uploadState );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
