package com.iflytek.hipanda.platform.common.control;

/**
 * 播放界面回调 <br/>
 *
 */
public interface PlayerCallback{
	
}
