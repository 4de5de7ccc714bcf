/*
 * Uploads a byte payload with a parameter string and reports the outcome through the caller's
 * SpeechListener.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.cloud.a.d.e;
import com.iflytek.cloud.a.e.b;

/**
 * 数据上传
 */
public class DataUploader extends e{
    
    protected boolean a_(){
        return true;
    }
    
    public DataUploader(Context ctx){
        super(ctx) ;
    }
    
    /**
     * 上传数据
     * @param listener
     * @param params
     * @param userData
     */
    public void uploadData(SpeechListener listener, String params, byte[] userData) {    
    	// Replaces d with a new b on every call, then starts it through an e.a wrapper that pairs
    	// this uploader with the listener.
    	d = new b(a_3,b_3,a("upload")) ;
    	((b)d).a(new e.a(this,listener),params,userData) ;
    }

}
