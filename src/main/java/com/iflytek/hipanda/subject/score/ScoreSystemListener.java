package com.iflytek.hipanda.subject.score;

/**
 * Told by {@link ScoreSystemManage} when the panda's level-up has finished.
 */
public interface ScoreSystemListener {

	/** What the level-up showed: the kind of level reached and the new level text. */
	class PopData {
		/** 0, 1, 2: the level reached at 60, 360, 2160 points. */
		public final int levelType;
		/** {@link ScoreSystemManage#getLevel(int)} of the new score. */
		public final String level;

		public PopData(int levelType, String level) {
			this.levelType = levelType;
			this.level = level;
		}
	}

	void onLevelUpFinish(PopData pop);
}
