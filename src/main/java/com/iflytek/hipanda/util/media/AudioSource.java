package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A recorded voice diary: raw 16-bit mono PCM at {@link #SAMPLE_RATE} in a
 * file, read in blocks by {@link PcmPlayer}.
 */
public class AudioSource {
	public static final int SAMPLE_RATE = 16000;
	private static final String TAG = "AudioSource";

	private final String path;
	private FileInputStream in = null;

	public AudioSource(Context context, String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/** Length of the sound in ms. */
	public int getDuration() {
		return (int) (new File(path).length() * 1000L / (SAMPLE_RATE * 2));
	}

	/** Reads the next bytes into {@code buffer}; -1 at the end. */
	public int read(byte[] buffer) throws IOException {
		if (in == null) {
			in = new FileInputStream(path);
		}
		return in.read(buffer);
	}

	/** Starts reading from the beginning again. */
	public void rewind() {
		release();
	}

	public void release() {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				Log.w(TAG, "close " + path);
			}
			in = null;
		}
	}
}
