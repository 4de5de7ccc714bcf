/*
 * Callbacks for the start, absence and end of a level-up.
 */
package com.iflytek.hipanda.subject.score;

public interface LevelUpListener {
	public void onLevelUpBegin();

	public void onNoLevelUp();

	public void onLevelUpEnd();
}
