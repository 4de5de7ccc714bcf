/*
 * Turns the upload reply into a message for the window's handler. The message has what 0, arg1 0
 * for success or 1 for failure, and the reply's JSON object as obj. Both paths close the upload
 * dialog first; temp_zoom.jpg under Common.PhotoPath is deleted on error and after a parseable
 * reply.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MyPhotoUploadCallback
        implements ResponseListener
{
    final MyPhotoWindow window;
    
    MyPhotoUploadCallback( MyPhotoWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void onResponse( HttpRequest request, int index, int position )
    {
        String text = request.getText();
        
        if ( window.uploadDialog != null )
        {
            window.uploadDialog.closeDialog();
        }
        
        try
        {
            JSONObject object = new JSONObject( text );
            Message msg = window.handler
                    .obtainMessage();
            msg.what = 0;
            String zoomFilePath = Common.PhotoPath
                    + "temp_zoom.jpg";
            if ( !TextUtils.isEmpty( zoomFilePath ) )
            {
                FileUtil.deleteFile( zoomFilePath );
            }
            // IsSuccess is required. If the key is missing or the text isn't a JSON object, the
            // catch below runs and the handler gets no message.
            if ( object.getBoolean( "IsSuccess" ) )
            {
                msg.arg1 = 0;
            }
            else
            {
                msg.arg1 = 1;
            }
            msg.obj = object;
            window.handler.sendMessage( msg );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError( int errId, int msgId, int serialNo )
    {
        if ( window.uploadDialog != null )
        {
            window.uploadDialog.closeDialog();
        }
        FileUtil.deleteFile( Common.PhotoPath + "temp_zoom.jpg" );
        Message msg = window.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 1;
        // The empty object keeps obj non-null; with arg1 set to 1, the handler only shows the
        // failure toast.
        msg.obj = new JSONObject();
        window.handler.sendMessage( msg );
    }
}
