/*
 * Applies messages from the download thread on the handler's thread. Code 1 copies helper.progress
 * into the progress bar, code 2 installs the GetVersion carried in msg.obj, and other codes are
 * ignored.
 */
package com.iflytek.hipanda.common;

import android.os.Handler;
import android.os.Message;

import com.iflytek.hipanda.pojo.GetVersion;

class UpdateProgressHandler extends Handler {
	final UpdateHelper helper;
	
	UpdateProgressHandler(UpdateHelper helper) {
		this.helper = helper;
	}
	
	public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
        	helper.mProgress.setProgress(helper.progress);
            break;
        case 2:
        	GetVersion version = (GetVersion)msg.obj;
        	helper.installApk(version);
        	break;
        default:
            break;
        }
    }

}
