/*
 * Wraps one LePlayer around a PlayList: commands choose an index in the list, and startAt or play
 * hand that item to the player together with the dispatcher, which relays player events to
 * callbacks added through addListener. playAt doubles as a toggle for the current index, choosing
 * start, stop, resume or pause from the player's state. playNext steps forward with wrap-around.
 * The stream type lives in a static field and is mirrored into the user settings.
 */
package com.iflytek.hipanda.platform.common.control;

import android.content.Context;
import android.os.Message;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.data.PlayList;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.common.util.media.LePlayer.PlayState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;

import java.util.ArrayList;

/**
 * 媒体类播放管理类 <br/>
 */
public class PlayController {
	/**
	 * Static, so setStreamType on any instance changes it for all.
	 */
	public static int streamType = 4097;
	private static int pendingIndex = -1;
    public LePlayer player = null;
    private PlayList playList = new PlayList();
    /**
     * Stays null until the first non-null listener is added; ListenerDispatcher checks for that.
     */
    ArrayList<PlayCallback> listeners = null;
	public PlayerCallback callback = new DefaultPlayerCallback(this);
	private PlayCallback dispatcher = new ListenerDispatcher(this);
	private Context context;
	public Context getContext() {
		return context;
	}
	public PlayController(Context context){
		this.context = context;
		initPlayer();
	}
	
	public void addListener(PlayCallback listener) {
		if(listener != null){
			if(listeners == null){
				listeners = new ArrayList<PlayCallback>();
			}
			// Duplicates are not filtered.
			listeners.add(listener);
		}
	}
    private void initPlayer(){
    	player = new LePlayer(getContext());
    	// Without user settings, the stream type keeps the value it already has.
    	if(PlatformHub.getUserSettings() != null){
	    	int streamType  = PlatformHub.getUserSettings().getPlayMode();
	    	this.setStreamType(streamType);
    	}
    }
    /**
	 * 播放下一首
	 */
	public void playNext(){
		int len = playList.getSize();
		if(len != 0){
			int index = playList.getPlayIndex();
			stop();
			index++;
			if(index < len){
				playAt(index);
			}else{
				// Wraps only from the last index: with three items and index 2, index becomes 3
				// and item 0 plays. With one item, playAt(0) takes the same-index branch, so the
				// result depends on the player's state after stop().
				if(index==len){
					playAt(0);
				}
			}
		}	
	}
	
	 /**
		 * 播放指定位置的歌曲，若为当前歌曲则切换其播放状态 <br/>
		 * 
		 * @param position
		 */
		public void playAt(int position) {
			DebugLog.LogD("click position", "position = " + position);
			// An empty list or an index outside 0..size-1 is ignored.
			if (playList != null && playList.getSize() > 0 && position >= 0 && position < playList.getSize()) {
				DebugLog.LogD("play position", "position = " + playList.getPlayIndex());
				// Selecting the current item toggles it: Free starts it again, Buffering stops,
				// Pauseed resumes and Playing pauses.
				if (position == playList.getPlayIndex()) {
					LePlayer.PlayState state = getPlayState();
					DebugLog.LogD("PlayState","PlayState = " + state);
					switch (state) {
					case Free:
						startAt(position);
						break;
					case Buffering:
						stop();
						break;
					case Pauseed:
						resume();
						break;
					case Playing:
						pause();
						break;
					}
				} else {
					startAt(position);
				}
			}
		}
		
		public int getPlayIndex(){
			return playList.getPlayIndex();
		}
	public void setPlayIndex(int index){
			playList.setPlayIndex(index);
		}
	
	public PlayItem getCurrentItem(){
		return playList.getItem(this.getPlayIndex());
	}
	public ArrayList<PlayItem> getItems(){
		return playList.getCloneItems(true);
	}
	
	public int getSize(){
		return playList.getSize();
	}
	public void pause(){
		DebugLog.LogD("NormalPlayer", "pause");
		player.pause();
	}
	public void resume(){
		player.resume();
	}


	public void setPlaylist(ArrayList<PlayItem> albumItems, boolean bClear) {
		if(bClear){
			this.playList.clear();
		}
		this.playList.addPlayItems(albumItems);
		
	}
	public void removeItem(PlayItem item) {
		if(item != null){
			this.playList.removeItem(item);
		}
	}

	public void play(PlayItem item, Message msg, boolean replace) {
		this.stop();
		if(replace){
			this.playList.clear();
		}
		playList.addItem(item, false);
		// The player gets whichever item setPlayIndex(0) returns, and msg travels with it to the
		// dispatcher's callbacks.
		item = playList.setPlayIndex(0);
		if (item != null) {
			DebugLog.LogD("Play mp3:" + item.getTitle() + "mSrcList:"
					+ playList.getSize());
			player.play(item, msg, dispatcher);
		}
	}
	
    public void stop() {
    	DebugLog.LogD("NormalPlayer", "stop");
    	// Stop is only sent when the player is not already Free.
    	if(player.getState() != PlayState.Free){
    		player.stop();
    	}
    }
    public PlayState getPlayState(){
    	return player.getState();
    }
	


	public void startAt(int index) {
		PlayItem s = playList.setPlayIndex(index);
		if (s != null) {
			DebugLog.LogD("Play mp3:" + s.getTitle() + "mSrcList:"
					+ playList.getSize());
			// Started with no message, unlike play().
			player.play(s, null, dispatcher);
		}
	}

	
	public void setStreamType(int streamType){
		this.streamType = streamType;
		// Requires PlatformHub.getUserSettings() to be non-null; initPlayer checks this before
		// calling.
		PlatformHub.getUserSettings().setPlayMode(streamType);
		
	}
	

}
