/*
 * Holds one challenge's counts of right, wrong and unanswered questions, and turns them into a
 * right rate and a star score from 0 to 3.
 */
package com.iflytek.hipanda.platform.common.data;

public class ChallengeResult {
	public static final float RATE_PERFECT = 1;
	public static final float RATE_GOOD = 0.8f;
	public static final float RATE_PASS =0.6f;
	public int rightNum; //答对的数目
	public int wrongNum;//答错的数目
	public int noAnsNum;//没做的数目
	
	public ChallengeResult(int r, int w, int n) {
		rightNum = r;
		wrongNum = w;
		noAnsNum = n;
	}
	
	public int getTotalNum() {
		return (rightNum + wrongNum + noAnsNum);
	}
	
	public float getRightRate() {
		float rate = -1f;
		int total = getTotalNum();
		if (total != 0) {
			rate = (rightNum * 1.0f) / total;
		}
		return rate;
	}
	
	public int getRightNum() {
		return rightNum;
	}
	
	public int getNoRightNum() {
		return wrongNum + noAnsNum;
	}
	
	public int getStarNum() {
		int starNum = 0;
		float rate = getRightRate();
		// A round of exactly four questions uses fixed counts instead of the rate: 2, 3 or 4 right
		// give 1, 2 or 3 stars, and 0 or 1 right give 0.
		if (getTotalNum() == 4){
			if(rightNum == 2) starNum = 1;
			else if(rightNum == 3) starNum = 2;
			else if(rightNum == 4) starNum = 3;
			
		}else{
			// Other sizes use the rate, e.g. 7 of 10 (0.7) gives 1 star and 9 of 10 gives 2. Only
			// all right gives 3, and an empty result's rate of -1 gives 0.
			if(rate < RATE_PASS) starNum = 0;
			else if(rate < RATE_GOOD) starNum = 1;
			else if (rate < RATE_PERFECT) starNum = 2;
			else 
				starNum = 3;
		}
		return starNum;
	}
}
