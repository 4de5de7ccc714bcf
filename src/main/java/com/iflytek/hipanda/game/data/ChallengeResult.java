package com.iflytek.hipanda.game.data;

/**
 * Counts of right, wrong and unanswered questions of a level.
 */
public class ChallengeResult {
	public int rightCount;
	public int wrongCount;
	public int noAnsCount;

	public ChallengeResult(int right, int wrong, int noAns) {
		rightCount = right;
		wrongCount = wrong;
		noAnsCount = noAns;
	}

	public int getTotal() {
		return rightCount + wrongCount + noAnsCount;
	}

	/** 0..3 stars: of 4 questions 2/3/4 right give 1/2/3, else by the right rate 60%/80%/100%. */
	public int getStarNum() {
		int total = getTotal();
		if (total == 0) {
			return 0;
		}
		if (total == 4) {
			return rightCount < 2 ? 0 : rightCount - 1;
		}
		float rate = rightCount / (float) total;
		return rate < 0.6f ? 0 : rate < 0.8f ? 1 : rate < 1.0f ? 2 : 3;
	}
}
