/*
 * Reacts to the result of a spoken question: a right answer sends message 8, the value of
 * Panda.MSG_START_QUESTION, to ScoreHandler, while errors and the animation hook do nothing.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;

import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.subject.score.QuestionCallback;
import com.iflytek.hipanda.subject.score.ScoreHandler;

class PandaQuestionListener implements QuestionCallback {
	final Panda outer;
	
	PandaQuestionListener(Panda outer_){
		outer = outer_;
	}
	
	@Override
	public void onError() {
		
	}

	@Override
	public void onComplete(Question.QuestionState state) {
		if (state == Question.QuestionState.right) {
			final Message msg = new Message();
			msg.what = 8;
			ScoreHandler.getInstance().send(msg);
		}

	}

	@Override
	public void doAnimation() {
		// no animation
	}
}
