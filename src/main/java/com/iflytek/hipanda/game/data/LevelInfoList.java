package com.iflytek.hipanda.game.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The levels of one challenge game, by level number (from 1).
 */
public class LevelInfoList implements Serializable {
	private static final long serialVersionUID = 1L;

	private final HashMap<Integer, LevelInfo> levels = new HashMap<Integer, LevelInfo>();
	private LevelInfo curLevelInfo = null;

	public LevelInfo getLevelInfo(int level) {
		LevelInfo info = levels.get(level);
		if (info == null) {
			info = new LevelInfo(level, new ArrayList<Question>());
			levels.put(level, info);
		}
		return info;
	}

	/** Makes {@code level} the current level and returns it. */
	public LevelInfo loadLevelInfo(int level) {
		curLevelInfo = getLevelInfo(level);
		return curLevelInfo;
	}

	public LevelInfo getCurLevelInfo() {
		return curLevelInfo;
	}

	public void addQuestion(int level, Question question) {
		getLevelInfo(level).addQuestion(question);
	}
}
