/*
 * Holds one level's question list and steps through it with a cursor. When the cursor runs past
 * the end, the right, wrong and unanswered counts become a star rating. The best rating seen is
 * kept across runs, while finishing a run empties the question list.
 */
package com.iflytek.hipanda.game.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelInfo implements Serializable {

	private static final long serialVersionUID = -6744196390944910746L;

	private int mLevel = 0;// 关卡
	private int maxStarNum = 0;// 获取最多的星星数

	// 获取星星数
	private int curStarNum = 0;
	public int curIndex = -1;
	private ArrayList<Question> mQuestions = new ArrayList<Question>();

	public LevelInfo(int level) {
		this(level, new ArrayList<Question>());
	}

	/**
	 * The list is stored as given, not copied, so the clear at the end of a run also empties the
	 * caller's list.
	 */
	public LevelInfo(int level, ArrayList<Question> questions) {
		this.mLevel = level;
		this.mQuestions = questions;
		curIndex = -1;
	}

	public void addQuestion(Question question) {
		mQuestions.add(question);
	}

	public ChallengeResult getChallengeResult() {
		int right = 0;
		int wrong = 0;
		int noAns = 0;
		for (int i = 0; i < mQuestions.size(); i++) {
			switch (mQuestions.get(i).getQestionState()) {
			case right:
				right++;
				break;
			case wrong:
				wrong++;
				break;
			case noAns:
				noAns++;
				break;
			default:
				break;
			}
		}
		return new ChallengeResult(right, wrong, noAns);
	}

	/**
	 * Counts only the first current questions; a current larger than the list size throws
	 * IndexOutOfBoundsException.
	 */
	public ChallengeResult getCurChallengeResult(int current) {
		int right = 0;
		int wrong = 0;
		int noAns = 0;
		for (int i = 0; i < current; i++) {
			switch (mQuestions.get(i).getQestionState()) {
			case right:
				right++;
				break;
			case wrong:
				wrong++;
				break;
			case noAns:
				noAns++;
				break;
			default:
				break;
			}
		}
		return new ChallengeResult(right, wrong, noAns);
	}

	public int getCurIndex() {
		// Returns -1 both before the first nextQuestion and once the cursor is past the end.
		return curIndex < mQuestions.size() ? curIndex : -1;
	}

	public Question getCurQuestion() {
		if (curIndex != -1 && curIndex < mQuestions.size()) {
			return mQuestions.get(curIndex);
		}
		return null;
	}

	public int getLevel() {
		return mLevel;
	}

	public int getMaxStarNum() {
		return maxStarNum;
	}

	public ArrayList<Question> getQuestions() {
		return mQuestions;
	}

	public int getQuestionsSize() {
		return mQuestions != null ? mQuestions.size() : 0;
	}

	public int getStarNum() {
		return curStarNum;
	}

	public boolean isAvaible() {
		return mQuestions.size() > 0;
	}

	public boolean nextQuestion() {
		// Advances the cursor and returns true while a question remains; the first call moves it
		// from -1 to 0.
		curIndex++;
		if (curIndex >= mQuestions.size()) {

			ChallengeResult result = getChallengeResult();
			float rate = result.getTotal() == 0 ? -1f : result.rightCount
					/ (float) result.getTotal();
			int starNum = 0;
			// For a four-question level, 0-1, 2, 3 and 4 right answers give 0, 1, 2 and 3 stars.
			// Otherwise the right ratio is compared with 0.6, 0.8 and 1.0: 7 of 10 is 0.7 and
			// gives 1 star, and 9 of 10 gives 2. A zero total gives a rate of -1 and so 0 stars.
			if (result.getTotal() == 4) {
				starNum = result.rightCount < 2 ? 0 : result.rightCount == 2 ? 1
						: result.rightCount == 3 ? 2 : 3;
			} else {
				starNum = rate < 0.6f ? 0 : rate < 0.8f ? 1 : rate < 1.0f ? 2
						: 3;
			}
			setStarNum(starNum);
			// After this the level is no longer isAvaible until questions are added again.
			curIndex = -1;
			mQuestions.clear();
			return false;
		}
		return true;
	}

	public void resetQuestionState() {
		for (int i = 0; i < mQuestions.size(); i++) {
			mQuestions.get(i).setQuestionState(Question.QuestionState.noAns);
		}
	}

	public void setStarNum(int num) {
		curStarNum = num;
		// maxStarNum only ever rises, so a worse later run lowers the current stars but not the
		// best.
		if (curStarNum > maxStarNum) {
			maxStarNum = curStarNum;
		}
	}
}
