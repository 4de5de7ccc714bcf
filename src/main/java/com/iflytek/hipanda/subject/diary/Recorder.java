package com.iflytek.hipanda.subject.diary;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.AudioSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into a diary's PCM file (16 kHz, 16 bit, mono, as
 * {@link AudioSource} plays it) on a worker thread; tells its listener the
 * volume and how long has been recorded.
 */
public class Recorder {
	private static final String TAG = "Recorder";

	/** Events of the recording, on the recording thread. */
	public interface RecordListener {
		/** Loudness of the last block, 0 (silence) to 3. */
		void onVolume(int level);

		/** {@code ms} more have been recorded. */
		void onRecorded(int ms);

		/** The microphone or the file failed; the recording stopped. */
		void onError();
	}

	private final RecordListener listener;
	private volatile boolean running = false;
	private Thread thread = null;

	public Recorder(RecordListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts recording into the diary's file (a new one named after its time
	 * when it has none); {@code append} continues a paused recording.
	 */
	public void start(DiaryRecord record, boolean append) throws IOException {
		if (running) {
			return;
		}
		if (TextUtils.isEmpty(record.getFilePath())) {
			record.setPath(DiaryManager.newFilePath(record.getTime()));
		}
		File file = new File(record.getFilePath());
		file.getParentFile().mkdirs();
		final FileOutputStream out = new FileOutputStream(file, append);
		int rate = AudioSource.SAMPLE_RATE;
		final int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 3200);
		final AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size * 2);
		if (audio.getState() != AudioRecord.STATE_INITIALIZED) {
			audio.release();
			out.close();
			throw new IOException("microphone not available");
		}
		audio.startRecording();
		running = true;
		RandomUtil.setUnsavedRecord(true);
		thread = new Thread("DiaryRecorder") {
			@Override
			public void run() {
				byte[] buf = new byte[size];
				long bytes = 0;
				int reported = 0;
				try {
					while (running) {
						int n = audio.read(buf, 0, buf.length);
						if (n < 0) {
							throw new IOException("read " + n);
						}
						out.write(buf, 0, n);
						bytes += n;
						int ms = (int) (bytes * 1000 / (AudioSource.SAMPLE_RATE * 2));
						listener.onVolume(level(buf, n));
						listener.onRecorded(ms - reported);
						reported = ms;
					}
				} catch (Exception e) {
					Log.w(TAG, "recording failed", e);
					running = false;
					listener.onError();
				} finally {
					audio.stop();
					audio.release();
					try {
						out.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		};
		thread.start();
	}

	private static int level(byte[] buf, int len) {
		long sum = 0;
		int count = len / 2;
		for (int i = 0; i + 1 < len; i += 2) {
			int sample = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
			sum += (long) sample * sample;
		}
		double rms = count == 0 ? 0 : Math.sqrt((double) sum / count);
		return rms < 500 ? 0 : (rms < 2000 ? 1 : (rms < 6000 ? 2 : 3));
	}

	/**
	 * Stops capturing and closes the file; when {@code paused} the diary is
	 * continued later with {@link #start(DiaryRecord, boolean)}.
	 */
	public void setPaused(boolean paused) {
		running = false;
		Thread t = thread;
		thread = null;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
