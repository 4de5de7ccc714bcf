package com.iflytek.hipanda.subject.score;

/**
 * Told by {@link ScoreSystemManage} when the photo in the room's frame has to
 * be shown again (a level was reached).
 */
public interface PhotoChangeListener {
	void onChanged();
}
