package com.iflytek.hipanda.game.data;

/**
 * The child mode's subjects (channels): tag, key and display name.
 */
public class SubjectType {
	public static final int RECOMMEND_AGE = 0;
	public static final int POETRY = 1;
	public static final int STORY = 2;
	public static final int MATH = 3;
	public static final int MUSIC = 10;
	public static final int RECOMMEND = 11;

	/** Key of a subject, as used in item categories and event ids. */
	public static String getKey(int tag) {
		switch (tag) {
		case POETRY:
			return "poetry";
		case STORY:
			return "story";
		case MATH:
			return "math";
		case MUSIC:
			return "music";
		case RECOMMEND:
			return "recommend";
		default:
			return "main";
		}
	}

	/** Tag of a category key (see {@link #getKey(int)}); stories by default. */
	public static int getTag(String key) {
		if ("poetry".equals(key)) {
			return POETRY;
		} else if ("math".equals(key)) {
			return MATH;
		} else if ("music".equals(key)) {
			return MUSIC;
		} else if ("recommend".equals(key)) {
			return RECOMMEND;
		}
		return STORY;
	}

	/** Display name of a subject. */
	public static String getName(int tag) {
		switch (tag) {
		case POETRY:
			return "\u8bd7\u8bcd"; // 诗词
		case STORY:
			return "\u6545\u4e8b"; // 故事
		case MATH:
			return "\u6570\u5b66"; // 数学
		case MUSIC:
			return "\u97f3\u4e50"; // 音乐
		case RECOMMEND:
			return "\u63a8\u8350"; // 推荐
		default:
			return "";
		}
	}
}
