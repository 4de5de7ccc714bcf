package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Callbacks for one recognition session. onResult can arrive several times, and only the call with
 * isLast true carries the final chunk.
 */
public interface RecognizerListener
{

	/**
	 * 音量的变化
	 * @param volume 0-16之间
	 */
	public void onVolumeChanged(int volume);
	/**
	 * 开始录音
	 */	
	public void onBeginOfSpeech();
	/**
	 * 说话结束
	 */
	public void onEndOfSpeech();
	
	/**
	 * 识别结果回调
	 * @param results 识别结果
	 * @param isLast true表示最后一块数据
	 */
	public void onResult(RecognizerResult results, boolean isLast);
	/**
	 * 出现错误的回调
	 * @param error
	 */
	public void onError(SpeechError error);
	

	/**
	 * 会话事件回调接口
	 * @param eventType
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
