/*
 * Shared constants for the app, kept in one interface: string identifiers for playback, download,
 * app and page messages, keys and request codes, folder and file paths under external storage, and
 * small nested groups of typed values. Nested interfaces group values that belong to one field or
 * list, such as resource type, action type, item type and the list a song was played from. The
 * last field holds one prebuilt fastjson type reference for parsing JSON into string maps. It
 * holds no logic; all values are fixed when the interface is first loaded.
 */
package com.iflytek.hipanda.common;

import android.os.Environment;

import com.iflytek.hipanda.R;

import java.util.Map;

/**
 * Interface fields are implicitly public, static and final, so the fields without modifiers are
 * constants just like the ones that spell them out.
 */
public interface Common {
	/**
	 * The message values below are all distinct strings, so a listener can tell them apart by
	 * value alone; a new entry should keep that true.
	 */
	public static final String MESSAGE_Error = "com.iflytek.MusicError";
	public static final String MESSAGE_Pre = "com.iflytek.MusicPre";
	public static final String MESSAGE_Next = "com.iflytek.MusicNext";
	public static final String MESSAGE_Pause = "com.iflytek.MusicPause";
	public static final String MESSAGE_PLAY = "com.iflytek.MusicPlay";
	public static final String MESSAGE_PLAYWithURI = "com.iflytek.MusicPlayURI";
	public static final String MESSAGE_PLAYTotalTime = "com.iflytek.MusicPlayTotalTime";
	public static final String MESSAGE_PLAYCurrentTime = "com.iflytek.MusicPlayCurrentTime";
	public static final String MESSAGE_SeekTo = "com.iflytek.MusicSeekTo";
	public static final String MESSAGE_PLAYBufferedTime = "com.iflytek.MusicPlayBufferedTime";
	public static final String MESSAGE_PLAYFinish = "com.iflytek.MusicPlayFinish";
	public static final String MESSAGE_PLAYStartPrepared = "com.iflytek.MusicPlayStartPrepared";
	public static final String MESSAGE_DownloadingMusic = "com.iflytek.MESSAGE_DownloadingMusic";
	public static final String MESSAGE_DownloadMusic = "com.iflytek.MESSAGE_DownloadMusic";
	public static final String MESSAGE_DownloadMusicFinish = "com.iflytek.MESSAGE_DownloadMusicFinish";
	public static final String MESSAGE_DownloadMusicOnPreExecute = "com.iflytek.MESSAGE_DownloadMusicOnPreExecute";
	public static final String MESSAGE_DownloadApp = "com.iflytek.MESSAGE_DownloadApp";
	public static final String MESSAGE_ACTIVITY_CHANGE = "com.iflytek.ACTIVITY_CHANGE";
	public static final String MESSAGE_CLOSE_APP = "com.iflytek.CLOSE_APP";
	public static final String MESSAGE_OPEN_APP = "com.iflytek.OPEN_APP";
	public static final String MESSAGE_SWITCH_PAGE = "com.iflytek.MESSAGE_SWITCH_PAGE";
	public static final String MESSAGE_PLAYWithMix = "com.iflytek.MESSAGE_PLAYWithMix";
	public static final String MESSAGE_PLAYWithGroup = "com.iflytek.MESSAGE_PLAYWithGroup";
	public static final String MESSAGE_DownloadAppFinish = "com.iflytek.MESSAGE_DownloadAppFinish";	
	public static final String MESSAGE_DownloadingApp = "com.iflytek.MESSAGE_DownloadingApp";	
	public static final String MESSAGE_MUSIC_NEXT_EVENT = "com.iflytek.NEXT_EVENT";
	public static final String MESSAGE_MUSIC_PLAY_PAUSE_EVENT = "com.iflytek.PlayPauseEVENT";
	public static final String MESSAGE_MUSIC_PAUSE = "com.iflytek.BarMusicPause";
	public static final String MESSAGE_MUSIC_NOTIFY_BAR_STOP = "com.iflytek.MUSIC_NOTIFY_BAR_STOP";
	public static final String MESSAGE_MUSIC_NOTIFY_BAR_RESUME = "com.iflytek.MUSIC_NOTIFY_BAR_RESUME";
	public static final String MESSAGE_RESET_CURRENT_MUSIC = "com.iflytek.hipanda.resetCurMusic";
	public static final String MESSAGE_DownloadingError="com.iflytek.MESSAGE_DownloadingError";
	public static final String MESSAGE_EXCHANGE="com.iflytek.MESSAGE_EXCHANGE";
	public static final String MESSAGE_SWITCH_PAGE_IN_CHILDMODE="com.iflytek.MESSAGE_SWITCH_PAGE_IN_CHILDMODE";
	public static final String MESSAGE_LISTVIEW_POSITION="com.iflytek.MESSAGE_LISTVIEW_POSITION";
	int FLING_MIN_DISTANCE=50;
	int FLING_MIN_VELOCITY=0;
	public static final String CHILD_WINDOW_FROM = "CHILD_WINDOW_FROM";
	public static final String CHILD_WINDOW_DATA_ID = "CHILD_WINDOW_DATA_ID";
	public static final String CHILD_WINDOW_TITLE = "CHILD_WINDOW_TITLE";
	public static final String CHILD_WINDOW_NAME = "CHILD_WINDOW_NAME";
	public static final String CHILD_WINDOW_DATA = "CHILD_WINDOW_DATA";
	/**
	 * The key's value is the literal "SIMPLE_PALY_MODE", not the constant's name, so any code
	 * reading it must use this exact string.
	 */
	public static final String IS_SIMPLE_PLAY_MODE = "SIMPLE_PALY_MODE";
	/**
	 * The separator carries a space on each side, so joining "a" and "b" with it gives "a | b".
	 */
	public static final String SPLIT_STR = " | ";
	public static final String ADAPTER_RECENTPLAY = "recentplay";
	public static final String AUDIO_VISUAL_FAVORITE = "Myfavorite";
	/**
	 * This int shares its name with the string MESSAGE_MUSIC_NOTIFY_BAR_RESUME but is a separate
	 * value of a different type.
	 */
	int MUSIC_NOTIFY_BAR_RESUME = 103;
	String TempPhotoFile = "temp_image.jpg";
	String TempZoomFile = "temp_zoom.jpg";
	/**
	 * Read once, when the interface is initialized, so every path below is fixed from that moment
	 * even if storage changes later.
	 */
	String SDPath = Environment.getExternalStorageDirectory().getPath(); 
	/**
	 * Each path builds on this one; for example, an SDPath of "/sdcard" gives
	 * "/sdcard/Iflytek/.XiongBao" here and "/sdcard/Iflytek/.XiongBao/Music" for MusicPath.
	 */
	String HomePath = SDPath + "/Iflytek/.XiongBao";
	String MusicPath = HomePath + "/Music";
	String PicPath = HomePath + "/Pic";
	String DownloadPath = HomePath + "/Download";
	String LodingImagePath = HomePath + "/LodingImage";
	String TempPath = HomePath + "/Temp";
	String IC_PATH = HomePath + "/IC/ic.jpg";
	/**
	 * Unlike the other folder paths, this one ends in a slash, so a file name can be appended
	 * directly; IC_PATH and DBFile name files, not folders.
	 */
	String PhotoPath = HomePath + "/Photo/";
	String AppDownloadPath = HomePath + "/App";
	String DBFile = HomePath + "/hipanda_2.db";
	
	String PAGE_MSG = "PageMsg";
	
	/**
	 * The array reference is final, but its four drawable ids, in order help1 to help4, can still
	 * be reassigned element by element by any code.
	 */
	int[] help_ids = { R.drawable.help1, R.drawable.help2, R.drawable.help3,
			R.drawable.help4 };

	//数据源类型属性
	interface RES_TYPE {
		/**
		 * 音频
		 */
		int AUDIO = 0;
		/**
		 * 视频
		 */
		int VIDEO = 1;
	}

	//字段取值
	interface ActionType {
		/**
		 * 相册
		 */
		String album = "album";
		/**
		 * 模块
		 */
		String module = "module";
		/**
		 * 其他
		 */
		String url = "url";

		/**
		 * 视频动漫
		 */
		String video = "video";
		/**
		 * 音频精品
		 */
		String audio = "audio";
	}

	//item类型属性
	interface Type {
		/**
		 * 视频
		 */
		int VIDEO = 2;
		/**
		 * 语音
		 */
		int VOICE = 1;
	}

	final int APP_NOTIFY_ID = 1;
	
	String TAG_WONDERFUL = "WONDERFULFRAGMENT";
	String TAG_HIT_LIST = "HITLISTFRAGMENT";
	String TAG_WONDERFULAPP = "WONDERFULAPPFRAGMENT";
	String NOTIFY_ID = "NOTIFY_ID";

	/**
	 * Action codes run 1 to 7 with no gaps or duplicates.
	 */
	int Action_Delete = 1;
	int Action_Favourite = 2;
	int Action_BestAlbum = 3;
	int Action_Download = 4;
	int Action_Share = 5;
	int Action_try_Listen = 6;
	int Action_Buy = 7;
	
	/**
	 * Each value equals its constant's own name.
	 */
	interface MUSIC_PLAY_FROM_LIST{
		String MyFavouriteFragment="MyFavouriteFragment";
		String RecentPlayListFragment="RecentPlayListFragment";
		String HitListFragment="HitListFragment";
		String SearchFragment="SearchFragment";
		String ExpertRecommendFragment="ExpertRecommendFragment";
		String DownloadingFragment="DownloadingFragment";
		String DownloadListFragment="DownloadListFragment";
		String BestAlbumDetailFragment="BestAlbumDetailFragment";
		String PlayMusicControlWindow="PlayMusicControlWindow";
	}
	
	/**
	 * The three request codes, 100 to 102, are distinct from each other and from the result code
	 * LOGIN_REQUEST_SUCCESS.
	 */
	int LOGIN_REQUEST = 100;
	int LOGIN_FOR_EXCHANGE_REQUEST=101;
	int LOGIN_FOR_EXCHANGE_FILL_AUTO_REQUEST=102;
	int LOGIN_REQUEST_SUCCESS = 1;
	
	String HIT_NAME = "hit_name";
	String HIT_TYPE = "hit_type";
	
	/**
	 * One shared instance, typed as a fastjson TypeReference for Map<String, String>, the form
	 * fastjson takes to keep generic types that erasure would otherwise drop.
	 */
	public final static com.alibaba.fastjson.TypeReference<Map<String, String>> MAP_TYPE_REFERENCE = new StringMapTypeReference();
}
