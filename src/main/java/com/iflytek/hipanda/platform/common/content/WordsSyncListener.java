package com.iflytek.hipanda.platform.common.content;

/**
 * Receives the con_id and words values parsed by WordsProcessor.
 */
public interface WordsSyncListener {
	/**服务端同步文本成功时回调。
	 * @param conId 参数项id
	 * @param words 返回的文本
	 */
	public void onWordsSynced(String conId,String words);
}
