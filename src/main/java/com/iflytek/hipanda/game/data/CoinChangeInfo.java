package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The child's game progress: score, coins, passed challenge levels of each
 * game (2 story, 3 math, 1 poetry) and the days played in a row, kept in the
 * "TalkingPanda" preferences.
 */
public class CoinChangeInfo {
	/** Levels of each challenge game. */
	public static final int MAX_LEVEL = 12;

	private final SharedPreferences sp;
	private int score;
	private int coins;
	/** Time of the last start of the game (ms). */
	public long lastLoadTime;
	/** Days in a row the game was started. */
	public int loadDays;
	/** Percent of the players the child beat in the story, math and poetry challenges. */
	public int storyBeatCount, mathBeatCount, poetryBeatCount;

	public CoinChangeInfo(Context context) {
		sp = context == null ? null : context.getSharedPreferences(UserInfo.PREFS, Context.MODE_PRIVATE);
		score = sp == null ? 0 : sp.getInt("game_score", 0);
		coins = sp == null ? 0 : sp.getInt("game_coins", 0);
		lastLoadTime = sp == null ? System.currentTimeMillis() : sp.getLong("game_last_load", System.currentTimeMillis());
		loadDays = sp == null ? 1 : sp.getInt("game_load_days", 1);
		storyBeatCount = sp == null ? 0 : sp.getInt("game_beat_2", 0);
		mathBeatCount = sp == null ? 0 : sp.getInt("game_beat_3", 0);
		poetryBeatCount = sp == null ? 0 : sp.getInt("game_beat_1", 0);
	}

	public void save() {
		if (sp != null) {
			sp.edit().putInt("game_score", score).putInt("game_coins", coins)
					.putLong("game_last_load", lastLoadTime).putInt("game_load_days", loadDays)
					.putInt("game_beat_2", storyBeatCount).putInt("game_beat_3", mathBeatCount)
					.putInt("game_beat_1", poetryBeatCount).commit();
		}
	}

	public int getScore() {
		return score;
	}

	/** Adds (or with a negative value takes) score and coins. */
	public void addScore(int value) {
		score = Math.max(0, score + value);
		coins = Math.max(0, coins + value);
		save();
	}

	public int getCoinCount() {
		return coins;
	}

	/** Grade 1, 2, ... : one more every 100 points. */
	public int getGrade() {
		return score / 100 + 1;
	}

	/** Highest passed level of the game {@code model} (0: none). */
	public int getLevel(int model) {
		return sp == null ? 0 : sp.getInt("game_level_" + model, 0);
	}

	public int getPassedLevelCount(int model) {
		return getLevel(model);
	}

	public void setPassedLevel(int model, int level) {
		if (sp != null && level > getLevel(model)) {
			sp.edit().putInt("game_level_" + model, Math.min(level, MAX_LEVEL)).commit();
		}
	}

	/** Levels open to play: the passed ones and the next. */
	public int getLevelCount(int model) {
		return Math.min(getLevel(model) + 1, MAX_LEVEL);
	}

	public int getMaxLevel(int model) {
		return MAX_LEVEL;
	}
}
