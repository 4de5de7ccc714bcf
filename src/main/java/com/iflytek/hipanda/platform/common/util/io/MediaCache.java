/*
 * Shared download cache: it creates the audio, animation and habit folders on external storage,
 * holds the worker threads and pending task list that DownloadHandler reads and updates on the
 * main looper, and fans each download event out to the registered listeners in order. getLocalPath
 * maps a play item to its cached audio file.
 */
package com.iflytek.hipanda.platform.common.util.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.platform.common.data.PlayItem;

import java.util.ArrayList;

/**
 * 下载工具类
 * 
 * */
public class MediaCache {
	/**
	 * The paths are fixed at class load from the external storage root.
	 */
	public static String animationDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio/animation4", 
			habitDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio/habit",
			audioDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio",
			audioExt = ".aud",zipExt=".zip";
	
	public static MediaCache instance = null;
	
	public static int statusIdle = 0, statusRunning = 1, statusPaused = 2, statusFinished = 3;
	
	protected String tag = "DownLoadUtil";
	ArrayList<DownloadThread> workers = new ArrayList<DownloadThread>();
	ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>(30);

	private final int connectTimeout = 10000;
	private final int readTimeout = 10000;
	
	public int targetSpeed = 1024;
	/**
	 * Starting value only; DownloadHandler moves it in steps of 100 and keeps it within 20 to 500
	 * once progress arrives.
	 */
	public int blockSize = 10;
	
	private Object lock = new Object();
	private boolean isCancelled = false;
	private boolean isStopped = false;
	private boolean isBusy = false;
	
	private ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
	private Context context;
	
	ConnectivityManager connectivityManager;
	/**
	 * The first call builds the instance from the application context; later calls return it and
	 * ignore their argument.
	 */
	public static MediaCache getInstance(Context context) {
		if(instance == null) {
			instance = new MediaCache(context.getApplicationContext());
		}
		return instance;
	}
	/**
	 * 构造函数
	 * @param context context
	 * 
	 * */
	public MediaCache(Context context) {
		this.context = context;
		
		connectivityManager = (ConnectivityManager) this.context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		
		if(FileUtil.isExternalStorageMounted()) {
			FileUtil.ensureDir(audioDir);
			FileUtil.ensureDir(animationDir);
			FileUtil.ensureDir(habitDir);
		}
	}
	
	protected void dispatchStart(Object target) {
		// Size is read once per dispatch, so a listener added during a loop is first called on the
		// next event.
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onStart(target);
		}
	}

	protected void dispatchProgress(Object target, int done, int total) {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onProgress(target, done, total);
		}
	}

	protected void dispatchComplete(Object target) {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onComplete(target);
		}
	}

	protected void dispatchFinish(Object target, boolean success) {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onFinish(target, success);
		}
	}

	protected void dispatchError(Object target) {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onError(target);
		}
	}

	protected void dispatchPause(Object target) {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onPause(target);
		}
	}

	final void dispatchQueueEmpty() {
		for (int i=0, size=listeners.size(); i<size; ++i) {
			listeners.get(i).onQueueEmpty();
		}
	}
	
	/**
	 * Built as a field initializer, so it exists before the constructor body runs; messages sent
	 * to it run on the main thread.
	 */
	final private Handler eventHandler = new DownloadHandler(this,Looper.getMainLooper());
	
	/**
	 * An item whose content is "song1" maps to the PandaAudio folder plus "/song1.aud".
	 */
	public String getLocalPath(PlayItem item){
		return audioDir+"/"+item.getContent()+audioExt;
	}
}
