/*
 * Seven named panda animation states, ordered as declared.
 */
package com.iflytek.hipanda.platform.main.view;

public enum PandaAnimState {//用于维护panda的状态
	STATE_FREE, STATE_LISTEN_START, STATE_WAIT_RESULT, STATE_PLAY, STATE_TALK,STATE_INTO,STATE_OUT;
}
