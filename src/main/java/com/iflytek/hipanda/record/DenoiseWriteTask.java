/*
 * Records microphone samples into the service's shared read buffer while recording is active,
 * denoises them in 128-sample blocks and appends them to a PCM file. Each raw buffer is also
 * queued on the service, and the first read starts its PCM reader through the started flag.
 */
package com.iflytek.hipanda.record;

import com.iflytek.codec.Mp3denoise;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音数据降噪后以pcm写入文件
 */
class DenoiseWriteTask implements Runnable {

	final RecorderService service;
	private final File file;

	DenoiseWriteTask(RecorderService service, File file) {
		this.service = service;
		this.file = file;
	}

	@Override
	public void run() {
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));
			while (service.recordingActive) {
				int numberRead = RecorderService.audioRecord.read(service.readBuffer, 0,
						service.readBuffer.length);
				if (numberRead > 0) {
					short[] totalread = new short[numberRead];
					// The read buffer is split into whole blocks of 128 samples; e.g. 256 samples
					// read gives two blocks, n=0 covering 0..127 and n=1 covering 128..255.
					for (int n = 0; n < numberRead / 128; n++) {
						short[] denoisearray = new short[128];
						short[] readarray = new short[128];
						System.arraycopy(service.readBuffer, n * 128, readarray, 0, 128);
						Mp3denoise.iFLY_NoiseProcess_Run(readarray,
								readarray.length, denoisearray);
						System.arraycopy(denoisearray, 0, totalread, n * 128, 128);
					}

					for (int i = 0; i < numberRead; i++) {
						// writeShort emits the high byte first, so the file holds big-endian
						// 16-bit samples.
						output.writeShort(totalread[i]);
					}
				}
				// The queue receives the raw buffer, not the denoised copy.
				service.addBuffer(service.readBuffer);
				if (service.started) {
					service.started = false;
					service.startPcmReader();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
