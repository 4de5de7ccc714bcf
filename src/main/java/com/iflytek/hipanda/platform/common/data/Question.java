/*
 * Holds one quiz question with an optional id, an answer and an answer state that starts as noAns.
 * It can be turned into a PlayItem for playback and into an escaped parameter string.
 */
package com.iflytek.hipanda.platform.common.data;

import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;

import java.io.Serializable;

public class Question implements Serializable {

	private static final long serialVersionUID = -5674143744098908207L;
	private String mQid = null;
	private String mQuestion = null;
	private String mAnswer = null;
	private QuestionState mState = QuestionState.noAns;
	
	public Question(String qid, String question, String answer) {
		mQid = qid ;
		mQuestion = question;
		mAnswer = answer;
	}
	
	/**
	 * Without an id, the question text is both title and content of a text item; with an id, the
	 * id becomes the source of a video item, which getPlaySource prefixes with the download URL.
	 */
	public PlayItem getQesPlayItem() {
		if (TextUtils.isEmpty(mQid))
		{
			return new PlayItem(PlayItem.TAG_TEXT, mQuestion, mQuestion);
		}
		
		return  new PlayItem(PlayItem.TAG_VID, mQuestion, mQid);
	}
	
	/**
	 * Only question and answer must be non-empty; the id is optional.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(mQuestion) && !TextUtils.isEmpty(mAnswer);
	}
	
	public String getQuestion() {
		return mQuestion;
	}
	public String getMscParam() {
		// Every value is escaped by FileUtil.escapeQuestion and the string starts with a comma,
		// e.g. ",question=Q,answer=A" with ",qid=ID" added only when an id is set.
		String param =  (",question=" + FileUtil.escapeQuestion(getQuestion()) 
				+ ",answer=" + FileUtil.escapeQuestion((getAnswer())));
		
		if (!TextUtils.isEmpty(mQid))
		{
			param += (",qid=" + FileUtil.escapeQuestion(getQid()));
		}
		
		DebugLog.LogD("Question param = " + param);
		return param;
	}
	
	public String getAnswer() {
		return mAnswer;
	}
	
	 public String getQid(){
		 return mQid;
	 }
	
	public QuestionState getQestionState() {
		return mState;
	}
	
	public void setQuestionState(QuestionState state) {
		mState = state;
	}

	public enum QuestionState {
		right,
		wrong,
		noAns,
	}
}
