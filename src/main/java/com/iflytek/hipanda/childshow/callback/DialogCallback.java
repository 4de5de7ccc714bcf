package com.iflytek.hipanda.childshow.callback;

import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.EnumDataUtil.RecordState;

/**
 * 录音操作对话框的回调：用户在对话框中确认了对录音的一个操作（删除、重命名、描述...）
 */
public interface DialogCallback {

	/**
	 * @param record  被操作的录音，可为 null
	 * @param state   操作类型
	 * @param content 输入的文字（新名称、描述、评论），无输入时为空串
	 */
	void onRecordAction(RecordInfoEntity record, RecordState state, String content);
}
