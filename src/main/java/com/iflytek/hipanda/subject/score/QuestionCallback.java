package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.game.data.Question;

/**
 * Told by the talker how a question the panda asks goes on: its state
 * (started / finished), the judged answer, a recognition error, and when the
 * answer animation should run. A listener overrides what it needs.
 */
public interface QuestionCallback {

	enum QuestionCallbackState {
		start, end
	}

	/** The question {@code target} started to be asked, or is finished. */
	default void onQuestionState(Object target, QuestionCallbackState state) {
	}

	/** The answer was judged. */
	default void onComplete(Question.QuestionState state) {
	}

	/** The answer could not be recognized. */
	default void onError() {
	}

	/** The panda plays its reaction to the answer. */
	default void doAnimation() {
	}
}
