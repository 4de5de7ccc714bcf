/*
 * Re-checks the saved account in the background. Given exactly a login and a password, it
 * URL-encodes both into the login request and adds a StringRequest to a new Netroid queue.
 * LoginCallback then handles the reply.
 */
package com.iflytek.hipanda.view;

import android.net.Uri;
import android.os.AsyncTask;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.Netroid;

class LoginTask extends AsyncTask<String, Integer, Boolean> {

    MainWindow window;


    LoginTask( MainWindow window ) {

        this.window = window;
    }

    @Override
    protected Boolean doInBackground( String... params ) {

        return requestLogin( params );
    }


    protected Boolean requestLogin( String... params ) {
        // The flag is set before the parameter check, so it is true even when no request is sent.
        PandaApplication.checkedPwdChange = true;
        if ( params != null && params.length == 2 ) {
            // 请求服务
            String requestUrl = String
                    .format( "http://api.example/User/Login?login=%s&pwd=%s&ver=10", Uri.encode( params[0] ), Uri.encode( params[1] ) );
            StringRequest request = new StringRequest( requestUrl, new LoginCallback( this ) );
            request.addHeader( "Accept-Encoding", "gzip, deflate" );
            RequestQueue mQueue = Netroid.newRequestQueue( window );
            mQueue.add( request );
        }

        // Always returns true. The request is only queued here, and its outcome reaches
        // LoginCallback later rather than this return value.
        return true;
    }
}
