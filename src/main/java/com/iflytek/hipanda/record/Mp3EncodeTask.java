/*
 * Reads raw bytes from the shared AudioRecord while recording is active, denoises them as 16-bit
 * samples in 128-sample blocks, MP3-encodes them and writes the encoded bytes to the file. Each
 * successful chunk also queues its samples for the volume reader and, on the first one, starts the
 * PCM reader. The loop ends by flushing the encoder once recording stops or encoding fails, then
 * uninitialises the encoder.
 */
package com.iflytek.hipanda.record;

import android.util.Log;

import com.iflytek.codec.Mp3Encoder;
import com.iflytek.codec.Mp3denoise;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音数据降噪后编码为mp3写入文件
 */
class Mp3EncodeTask implements Runnable {

	final RecorderService service;
	private final File file;

	Mp3EncodeTask(RecorderService service, File file) {
		this.service = service;
		this.file = file;
	}

	@Override
	public void run() {
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));

			int nBufferSize = Mp3Encoder.getPCMBufferSize();
			int nMp3Size = Mp3Encoder.getMP3BufferSize();
			byte mp3buf[] = new byte[nMp3Size];
			// Sized at twice the encoder's PCM sample count, since each 16-bit sample takes two
			// bytes.
			byte[] InBuffer = new byte[nBufferSize * 2];

			while (true) {
				if (service.recordingActive) {
					// Clearing the flag sends the next pass to the flush branch below.
					if (RecorderService.audioRecord == null) {
						service.recordingActive = false;
						continue;
					}
					int numberRead = RecorderService.audioRecord.read(InBuffer, 0,
							InBuffer.length);
					// A failed read before any byte has been written is reported as error code 4
					// and stops recording; the continue below then leads to the flush on the next
					// pass.
					if ((numberRead <= 0) && (output.size() <= 0)) {
						service.recordingActive = false;
						Log.d(RecorderService.TAG, "录音功能被控制");
						// 4：麦克风被占用
						service.sendErrorCode(4);
						service.stopRecording();
					}
					if (numberRead <= 0) {
						continue;
					}
					short buff[] = RecorderService.bytesToShorts(InBuffer, numberRead);
					short[] denoise = new short[numberRead / 2];
					// numberRead counts bytes, so 256 bytes make one block; e.g. 1024 bytes give
					// 512 samples and four blocks.
					for (int n = 0; n < numberRead / 256; n++) {
						short[] denoisearray = new short[128];
						short[] readarray = new short[128];
						System.arraycopy(buff, n * 128, readarray, 0, 128);
						Mp3denoise.iFLY_NoiseProcess_Run(readarray,
								readarray.length, denoisearray);
						System.arraycopy(denoisearray, 0, denoise, n * 128,
								128);
					}
					service.encoderHandle = Mp3Encoder.encodeBuffer(denoise, denoise,
							denoise.length, mp3buf);
					// On the first chunk after isEncoding is set, the output buffer is replaced by
					// a same-length copy whose first 160 bytes are zero, and that copy serves all
					// later chunks.
					if (RecorderService.isEncoding) {
						RecorderService.isEncoding = false;
						RecorderService.rawBuffer = new byte[mp3buf.length - 160];
						System.arraycopy(mp3buf, 160, RecorderService.rawBuffer, 0,
								RecorderService.rawBuffer.length);
						RecorderService.encodeBuffer = new byte[mp3buf.length];
						byte[] rightbuffer = new byte[160];
						System.arraycopy(rightbuffer, 0,
								RecorderService.encodeBuffer, 0, rightbuffer.length);
						System.arraycopy(RecorderService.rawBuffer, 0,
								RecorderService.encodeBuffer, 160, RecorderService.rawBuffer.length);
						mp3buf = RecorderService.encodeBuffer;
					}
					// A negative encoder result skips this branch and falls through to the flush
					// and break.
					if (service.encoderHandle >= 0) {
						RecorderService.writeBytes(output, mp3buf, service.encoderHandle);
						service.addBuffer(buff);
						if (service.started) {
							service.started = false;
							service.startPcmReader();
						}
						continue;
					}
				}
				// 录音结束或编码出错时，输出编码器中剩余的数据
				service.encoderHandle = com.iflytek.codec.Mp3Encoder
						.encodeFlush(mp3buf);
				RecorderService.writeBytes(output, mp3buf, service.encoderHandle);
				break;
			}
			com.iflytek.codec.Mp3Encoder.unInit();
		} catch (IOException e) {
			Log.d(RecorderService.TAG, "写入录音文件错误");
		} finally {
			if (output != null) {
				try {
					output.flush();
				} catch (IOException e) {
					// 刷新失败时仍然关闭文件
				} finally {
					try {
						output.close();
					} catch (IOException e) {
						Log.d(RecorderService.TAG, "关闭录音文件错误");
					}
				}
			}
		}
	}

}
