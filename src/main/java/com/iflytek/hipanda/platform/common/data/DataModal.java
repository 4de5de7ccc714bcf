/*
 * Keeps a content-category tag and, for the math, poetry, story and main tags, a LevelGameRequest
 * built at level 1 from that tag and the context. For every other tag the request stays null, so
 * callers of getGameProc must handle null. The string constants are fixed tag names kept beside
 * the numeric tags.
 */
package com.iflytek.hipanda.platform.common.data;

import android.content.Context;

import com.iflytek.hipanda.platform.common.content.LevelGameRequest;

public class DataModal {
	public static final int TAG_MAIN = -1;
	public static final int TAG_POERTY = 1;
	public static final int TAG_STORY = 2;
	public static final int TAG_TEACH = 4;
	public static final int TAG_MATH = 3;
	public static final int TAG_DIARY = 9;
	public static final int TAG_RECOMMEND = 11;
	public static final int TAG_PLAY = 12;
	public static final int TAG_MUSIC = 10;
	
	public static final String POETRY_PL_TAG = "poem_pl";
	public static final String STORY_PL_TAG = "story_pl";
	public static final String MUSIC_PL_TAG = "music_pl";
	public static final String MATH_PL_TAG = "math_pl";
	public static final String PLAY_PL_TAG = "play_pl";

	private LevelGameRequest mQuestioner = null;
	private int myTag = TAG_STORY;

	public DataModal(Context context, int tag) {
		this.myTag = tag;
		
		// TAG_MAIN is checked just below. Any other tag, such as TAG_MUSIC, leaves mQuestioner
		// null.
		if (myTag == TAG_MATH || myTag == TAG_POERTY || myTag == TAG_STORY) {
			mQuestioner = new LevelGameRequest(myTag,1,context);
		}
		if(myTag==TAG_MAIN){
			mQuestioner = new LevelGameRequest(myTag,1,context);
		}
	}	
	public int getTag(){
		return myTag;
	}
	public LevelGameRequest getGameProc(){
		return mQuestioner;
	}
	
}
