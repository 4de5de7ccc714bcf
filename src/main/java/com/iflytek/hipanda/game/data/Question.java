package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A challenge question and its answer; spoken from the server's audio when it
 * has a question id, else by TTS.
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String qid;
	private final String question;
	private final String answer;
	private QuestionState state = QuestionState.noAns;

	public Question(String qid, String question, String answer) {
		this.qid = qid;
		this.question = question;
		this.answer = answer;
	}

	public MediaItem getQesPlayItem() {
		if (TextUtils.isEmpty(qid)) {
			return new MediaItem(MediaItem.TYPE_TEXT, question, question);
		}
		return new MediaItem(MediaItem.TYPE_ONLINE, question, qid);
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer);
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQid() {
		return qid;
	}

	/** Recognizer parameters that let the speech service judge the answer. */
	public String getMscParam() {
		String param = ",question=" + escape(question) + ",answer=" + escape(answer);
		if (!TextUtils.isEmpty(qid)) {
			param += ",qid=" + escape(qid);
		}
		return param;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace(",", "\\,").replace("=", "\\=");
	}

	public QuestionState getQestionState() {
		return state;
	}

	public void setQuestionState(QuestionState state) {
		this.state = state;
	}

	public enum QuestionState {
		right, wrong, noAns
	}
}
