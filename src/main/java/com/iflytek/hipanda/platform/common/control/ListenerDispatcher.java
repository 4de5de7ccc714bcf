/*
 * Fans each PlayCallback event out to every listener registered on the owning PlayController, in
 * the order they were added. All nine methods follow one pattern: they read the owner's listeners
 * field directly, do nothing while it is still null before the first addListener, and skip null
 * entries. Because the list is walked with an ArrayList iterator, adding a listener from inside
 * one of these callbacks would throw ConcurrentModificationException. A listener added twice
 * receives each event twice.
 */
package com.iflytek.hipanda.platform.common.control;

import android.os.Message;

import com.iflytek.hipanda.platform.common.util.media.PlayCallback;

class ListenerDispatcher implements PlayCallback {
	final PlayController owner;
	ListenerDispatcher(PlayController owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferUpdate(int percent) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onBufferUpdate(percent);
				}
			}
		}
	}

	@Override
	public void onPlayFinished(Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onPlayFinished(msg);
				}
			}
		}
	} 

	@Override
	public void onError(String errorMsg, Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onError(errorMsg, msg);
				}
			}
		}
	}

	@Override
	public void onPlayBegin(Message msg, long totlaTime) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onPlayBegin(msg, totlaTime);
				}
			}
		}
	}

	@Override
	public void onBufferPaused(Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onBufferPaused(msg);
				}
			}
		}
	}

	@Override
	public void onProgress(int progress, Message msg) {
	if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onProgress(progress, msg);
				}
			}
		}
	}

	

	@Override
	public void onStop(Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onStop(msg);
				}
			}
		}
		
	}

	@Override
	public void onResume(Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onResume(msg);
				}
			}
		}
		
	}

	

	@Override
	public void onPause(Message msg) {
		if(owner.listeners!= null){
			for (PlayCallback listener : owner.listeners) {
				if(listener != null){
					listener.onPause(msg);
				}
			}
		}
		
	}
	
	
}
