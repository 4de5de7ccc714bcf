/*
 * Maps level numbers to LevelInfo objects, creating empty ones on demand, and remembers the level
 * last loaded so getCurLevelInfo can return it. It also collects challenge results for levels 1 up
 * to a given level.
 */
package com.iflytek.hipanda.platform.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LevelInfoList implements Serializable{
	private static final long serialVersionUID = 44859439520624924L;
	private HashMap<Integer, LevelInfo> mAllQuestions = new HashMap<Integer, LevelInfo>();
	private LevelInfo curLevelInfo = null;

	public LevelInfoList() {
		mAllQuestions = new HashMap<Integer, LevelInfo>();
	}

	/**
	 * The first request for a level creates and stores an empty one, so this never returns null.
	 */
	public LevelInfo getLevelInfo(int level) {
		LevelInfo info = mAllQuestions.get(level);
		if (info == null) {
			info = new LevelInfo(level);
			mAllQuestions.put(level, info);
		}
		return mAllQuestions.get(level);
	}

	public LevelInfo loadLevelInfo(int level) {
		curLevelInfo = getLevelInfo(level);
		return curLevelInfo;
	}
	
	public LevelInfo getCurLevelInfo(){
		return curLevelInfo;
	}

	/**
	 * Unlike getLevelInfo, this does nothing when the level has no entry yet.
	 */
	public void addQuestion(int level, Question question) {
		LevelInfo mLevelInfo = mAllQuestions.get(level);
		if (mLevelInfo != null) {
			mLevelInfo.addQuestion(question);
		}
	}
	
	/**
	 * Replaces any stored LevelInfo for the level, and with it that level's current and best star
	 * counts.
	 */
	public void addLevelInfo(int level, ArrayList<Question> curQuestions) {
		mAllQuestions.put(level, new LevelInfo(level, curQuestions));
	}

	/**
	 * Level i's result sits at index i-1. Levels with no entry give null, e.g. asking up to 3 with
	 * only levels 1 and 3 stored gives [r1, null, r3].
	 */
	public ArrayList<ChallengeResult> getChallengeResults(int level) {
		ArrayList<ChallengeResult> tmp = new ArrayList<ChallengeResult>();
		LevelInfo levelInfo;
		for (int i = 1; i <= level; i++) {
			if ((levelInfo = mAllQuestions.get(i)) != null) {
				tmp.add(((LevelInfo) mAllQuestions.get(i))
						.getChallengeResult());
			} else {
				tmp.add(null);
			}
		}
		return tmp;
	}

	/**
	 * True when level equals the number of stored levels, e.g. level 5 when levels 1 to 5 are
	 * stored.
	 */
	public boolean IsMaxLevel(int level) {
		return (level == mAllQuestions.size());
	}
}
