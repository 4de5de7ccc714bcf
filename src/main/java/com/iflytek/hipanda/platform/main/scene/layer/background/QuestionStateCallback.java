/*
 * Callback that a question flow uses to report a new question state, a finished question or an
 * error.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import com.iflytek.hipanda.platform.common.data.Question;

public interface QuestionStateCallback {
	public void onQuestionStateChanged(Question.QuestionState newQuestionState);
	public void onQuestionDone();
	public void onQuestionError();
}
