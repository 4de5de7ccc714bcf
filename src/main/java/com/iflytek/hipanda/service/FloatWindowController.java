/*
 * The actions and queries the floating windows and the notification use to drive and read the
 * playing service, kept apart from the service itself.
 */
package com.iflytek.hipanda.service;

import android.content.Context;

import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 
 * @ClassName: FloatWindowController
 * @Description: 悬浮窗的控制接口（由FloatWindowService实现，供悬浮窗和通知栏使用）
 */
public interface FloatWindowController {
	/** 关闭悬浮窗 */
	void close();

	/** 播放/暂停当前条目 */
	void playCurItem();

	void playNext();

	void playPre();

	/** 切换频道：1诗歌 2故事 10音乐 11推荐 */
	void switchChannel(int channel);

	Context getContext();

	PlayState getPlayState();

	int getChannel();

	String getNowPlayingText();
}
