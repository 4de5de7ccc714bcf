/*
 * Process-wide handler for uncaught exceptions. init stores a context, saves the previous default
 * handler and installs this singleton. On a crash it logs the throwable, starts an
 * ErrorToastThread, waits three seconds and then kills the process. If there is no context or no
 * throwable and a previous handler was saved, the crash is passed to that handler instead.
 */
package com.iflytek.hipanda.application;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录日志、提示用户，然后结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If handling fails and no previous handler was saved, the else branch still runs, so the
		// process sleeps and is then killed.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// 留时间显示提示
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		// A crash before init, or a null throwable, is reported as not handled.
		if (ex == null || context == null) {
			return false;
		}
		Log.e(TAG, "uncaught exception", ex);
		new ErrorToastThread(this).start();
		return true;
	}
}
