/*
 * Downloads an update package on a background thread into the download folder of external storage
 * and reports to UpdateHelper's handler. Each read stores a percentage in helper.progress and
 * sends message 1. At end of stream it sends message 2 carrying the version for installation.
 * Setting helper.cancelUpdate from another thread ends the loop. Nothing is fetched when storage
 * is not mounted, and the download dialog is dismissed at the end of run, also after an IO
 * failure.
 */
package com.iflytek.hipanda.common;

import android.os.Environment;
import android.os.Message;

import com.iflytek.hipanda.pojo.GetVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread {
	GetVersion version;
	final UpdateHelper helper;
	
	public ApkDownloadThread(UpdateHelper helper, GetVersion v){
		this.helper = helper;
		this.version = v;
	}
	
	public void run() {
	    try {
	        if (Environment.getExternalStorageState().equals(
	        		Environment.MEDIA_MOUNTED)) {
	            String sdpath = Environment.getExternalStorageDirectory() + "/";
	            helper.mSavePath = sdpath + "download";
	            URL url = new URL(version.getSoftUrl());
	            HttpURLConnection conn = (HttpURLConnection) url
	                    .openConnection();
	            conn.connect();
	            int length = conn.getContentLength();
	            InputStream is = conn.getInputStream();
	            File file = new File(helper.mSavePath);
	            if (!file.exists()) {
	                file.mkdir();
	            }
	            File apkFile = new File(helper.mSavePath, version.getSoftName());
	            FileOutputStream fos = new FileOutputStream(apkFile);
	            int count = 0;
	            byte buf[] = new byte[1024];
	            do {
	                int numread = is.read(buf);
	                count += numread; 
	                // Float division keeps the fraction: 512 of 2048 bytes gives (512 / 2048) *
	                // 100 = 25, where integer division would give 0.
	                helper.progress = (int) (((float) count / length) * 100);               
	                helper.mHandler.sendEmptyMessage(1);               
	                // read returns -1 once the body is exhausted, so this branch marks completion.
	                if (numread <= 0) {
	                	// download finished, hand the version over for installation
	                	Message message=new Message();
	                	message.obj = version;     
	                	message.what=2; 
	                	helper.mHandler.sendMessage(message); 
	                    break;
	                } 
	                fos.write(buf, 0, numread);
	            } while (!helper.cancelUpdate);
	            fos.close();
	            is.close();
	        }
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    helper.mDownloadDialog.dismiss();
	}
}
