/*
 * Holds one level's questions, a cursor over them, and the level's latest and best star scores.
 * Callers step with nextQuestion and read each question with getCurQuestion. Stepping past the
 * last question scores the level from its question states through ChallengeResult, records the
 * stars and empties the list. Results can be counted over the whole list or over only the first
 * pos questions.
 */
package com.iflytek.hipanda.platform.common.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelInfo implements Serializable{
	private static final long serialVersionUID = -6744196390944910746L;
	private ArrayList<Question> mQuestions = new ArrayList<Question>();
	private int mLevel = 0;
	private int maxStarNum = 0;
	private int curStarNum = 0;
	/**
	 * Set to -1 until the first nextQuestion call, so no question is current before then.
	 */
	public int curIndex = -1;

	public LevelInfo(int level, ArrayList<Question> questions) {
		mLevel = level;
		mQuestions = questions;
		curIndex = -1;
	}

	public LevelInfo(int level) {
		this(level, new ArrayList<Question>());
	}

	public void addQuestion(Question question) {
		mQuestions.add(question);
	}

	public ArrayList<Question> getQuestions() {
		return mQuestions;
	}

	public boolean isAvaible() {
		return (mQuestions.size() > 0);
	}

	public int getQuestionsSize() {
		return ((mQuestions != null) ? mQuestions.size() : 0);
	}

	/**
	 * An index past the end maps to -1, the same value that means no current question.
	 */
	public int getCurIndex() {
		return (curIndex < mQuestions.size() ? curIndex : -1);
	}

	public int getLevel() {
		return mLevel;
	}

	public boolean nextQuestion() {
		boolean result = true;
		curIndex++;
		// Scoring has to run before the clear, because getChallengeResult reads the states in the
		// list. With 4 questions, the fifth call scores the level, resets the cursor to -1,
		// empties the list and returns false.
		if (curIndex >= mQuestions.size()) {
			setStarNum(getChallengeResult().getStarNum());
	 		curIndex = -1;
			// 清空questions列表的数值
            mQuestions.clear();
			result = false;
		}

		return result;
	}

	public Question getCurQuestion() {
		return ((curIndex == -1 || curIndex >= mQuestions.size()) ? null : mQuestions
				.get(curIndex));
	}

	/**
	 * Counts the states of only the first pos questions, e.g. a running tally partway through a
	 * level. pos must not exceed the list size, or get throws.
	 */
	public ChallengeResult getCurChallengeResult(int pos) {
		int right = 0;
		int wrong = 0;
		int noAns = 0;
		Question.QuestionState state;
		for (int i = 0; i < pos; i++) {
			state = ((Question) mQuestions.get(i)).getQestionState();
			switch (state) {
			case right: {
				right++;
				break;
			}
			case wrong: {
				wrong++;
				break;
			}
			case noAns: {
				noAns++;
				break;
			}
			default: {
				break;
			}
			}
		}
		return (new ChallengeResult(right, wrong, noAns));
	}

	public ChallengeResult getChallengeResult() {
		int right = 0;
		int wrong = 0;
		int noAns = 0;
		Question.QuestionState state;
		for (int i = 0; i < mQuestions.size(); i++) {
			state = ((Question) mQuestions.get(i)).getQestionState();
			switch (state) {
			case right: {
				right++;
				break;
			}
			case wrong: {
				wrong++;
				break;
			}
			case noAns: {
				noAns++;
				break;
			}
			default: {
				break;
			}
			}
		}

		return (new ChallengeResult(right, wrong, noAns));
	}

	public void resetQuestionState() {
		for (int i = 0; i < mQuestions.size(); i++) {
			((Question) mQuestions.get(i))
					.setQuestionState(Question.QuestionState.noAns);
		}
	}

	/**
	 * The latest score is always replaced, but the best score only rises: stars of 2 and then 1
	 * leave maxStarNum at 2.
	 */
	public void setStarNum(int starNum) {
		curStarNum = starNum;
		if (curStarNum > maxStarNum) {
			maxStarNum = curStarNum;
		}
	}

	public int getStarNum() {
		return curStarNum;
	}

	public int getMaxStarNum() {
		return maxStarNum;
	}
}
