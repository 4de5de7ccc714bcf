/*
 * Converts the service's temporary recording to MP3 on a separate thread, reporting conversion
 * state 0 before and 1 after, then releases the shared static recorder, reports recording state
 * and finishes the service.
 */
package com.iflytek.hipanda.record;

import android.os.Looper;

import com.iflytek.codec.Mp3Encoder;

import java.io.File;

/**
 * Mp3编码
 *
 */
class EncodeThread extends Thread {
	
	final RecorderService service;

	EncodeThread(RecorderService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Looper.prepare();
		// 0：转码开始
		service.sendConversionState(0);
		int result = Mp3Encoder.encodeFile(service.tempFilePath, service.outputPath);
		// Only a zero result deletes the temporary file, so it is kept when encoding fails.
		if (result == 0) {
			File file = new File(service.tempFilePath);
			file.delete();
		}
		// 1：转码结束
		service.sendConversionState(1);
		if(RecorderService.audioRecord != null) 
		{
			RecorderService.audioRecord.release();
			RecorderService.audioRecord = null;
		}
		service.sendRecordingState();
		service.finishService();
		Looper.myLooper().quit();
	}
	
}
