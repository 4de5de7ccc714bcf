/*
 * Turns each queued PCM buffer into a decibel level stored on the service while recording.
 */
package com.iflytek.hipanda.record;

/**
 * 音量线程
 * 
 */
class VolumeTask implements Runnable {
	final RecorderService service;

	VolumeTask(RecorderService service) {
		this.service = service;
	}

	@Override
	public void run() {
		short[] byteArr = new short[service.bufferSize];
		while (service.recordingActive) {
			while (service.pcmBuffers.size() > 0) {
				short[] buff = service.peekBuffer();
				long v = 0;
				int count = buff.length;
				for (int i = 0; i < buff.length; i++) {
					v += buff[i] * buff[i];
				}
				// Mean power in dB: samples all equal to 100 give a mean square of 10000, so 40;
				// all-zero samples give -Infinity, which the int cast turns into
				// Integer.MIN_VALUE.
				double db = 10 * Math.log10((double) v / count);
				service.pendingCount = (int) db;
				service.removeBuffer(buff);
			}
		}
	}

}
