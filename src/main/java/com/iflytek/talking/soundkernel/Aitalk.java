/*
 * Lazily builds one native sound-kernel engine: the first getInstance call copies bundled
 * resources into app storage through SoundKernelResources and passes that folder to native init,
 * after which process forwards sample buffers and a time to native code.
 */
package com.iflytek.talking.soundkernel;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;

public class Aitalk {
	public short process (short[]buffer, long time){
		return jniawprocess(buffer, time);
	}
	
	private native short jniawprocess(short[]buffer, long time);
	private native void jniawinit(String resDir);
	
	static {
		try {
			System.loadLibrary("soundkernel");
		} catch (java.lang.NoSuchMethodError exception) {
			exception.printStackTrace();
		}
	}
	
	private Aitalk() {
		try {
			Activity a = CCDirector.sharedDirector().getActivity();
			//初始化资源
			SoundKernelResources.createResFile(a);
			//初始化声控
			jniawinit(SoundKernelResources.getResDirectory(a));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static Aitalk instance = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static Aitalk getInstance() {
		if (null == instance)
			instance = new Aitalk();
		return instance;
	}
}
