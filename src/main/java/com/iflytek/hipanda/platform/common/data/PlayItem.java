/*
 * Holds one playable entry: a type tag, a source string, a title and optional words text, with
 * each constructor filling its own subset of fields and leaving the rest at their defaults. The
 * type tag decides how getShowMsg builds the on-screen message and whether getPlaySource prefixes
 * the download URL. synWords builds a WordsProcessor from the source and stores the words it
 * returns, forwarding them to the caller's listener until cancelSynWords detaches it. The public
 * fields at the end form a separate data set that only toMusic reads.
 */
package com.iflytek.hipanda.platform.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.content.WordsProcessor;
import com.iflytek.hipanda.platform.common.content.WordsSyncListener;
import com.iflytek.hipanda.pojo.Music;

import java.util.ArrayList;

public class PlayItem {
	/**
	 * Sibling entries that PlayList.addPlayItems inserts in reverse order ahead of this item; that
	 * code casts each one to PlayItem, so only PlayItem objects belong here.
	 */
	public ArrayList<Object> mBrother = null;
	private String mType = null;
	private String mSource = null;
	private String mTitle = null;
	private int mDlCount = 0;
	private String mWords = "";// 内容
	private boolean mHasWords = false;
	private boolean isTTS = false;
	private String mSavePath = "";
	private String mScenetag = "";
	private String mParentId = "";
    private String mSubParentId = "";
	public int mDownloadFlag = 1;
	private WordsProcessor mWordsSync = null;
	/**
	 * Set by synWords and cleared by cancelSynWords; the inner callback reads it only when words
	 * arrive, so clearing it stops forwarding without stopping the fetch.
	 */
	WordsSyncListener mSynlistener = null;

	@Override
	public String toString() {
		return "PlayItem [mBrother=" + mBrother + ", mType=" + mType
				+ ", mSource=" + mSource + ", mTitle=" + mTitle
				+ ", mDlCount=" + mDlCount + ", mWords=" + mWords
				+ ", mHasWords=" + mHasWords + ", isTTS=" + isTTS
				+ ", mSavePath=" + mSavePath + ", mScenetag=" + mScenetag
				+ ", mParentId=" + mParentId + ", mSubParentId=" + mSubParentId
				+ ", mDownloadFlag=" + mDownloadFlag + ", mWordsSync="
				+ mWordsSync + ", mSynlistener=" + mSynlistener + "]";
	}

	/**
	 * Both ints are Android string resource IDs: the first is resolved into the title and the
	 * second into the source, and the type is fixed to local.
	 */
	public PlayItem(Context context, int subType, int resID) {
		mType = PlayItem.TAG_LOCAL;
		mTitle = context.getString(subType);
		mSource = context.getString(resID);
	}

	public PlayItem(String type, String source, String title, int count,
			String words, boolean hasWords, boolean isTTS) {
		mType = type;
		mSource = source;
		mTitle = title;
		mDlCount = count;
		mWords = words;
		mHasWords = hasWords;
		this.isTTS = isTTS;
	}

	public PlayItem(String type, String source, String title, int count,
			String words, String savePath, String sceneTag, boolean hasWords) {
		mType = type;
		mSource = source;
		mTitle = title;
		mDlCount = count;
		mWords = words;
		mHasWords = hasWords;
		mSavePath = savePath;
		mScenetag = sceneTag;
	}

	public PlayItem(String type, String title, String source, String savePath) {
		mType = type;
		mTitle = title;
		mSource = source;
		mHasWords = false;
		mSavePath = savePath;
	}

	/**
	 * A null or empty words argument leaves mWords at "" and mHasWords false; only non-empty words
	 * set both.
	 */
	public PlayItem(String type, String title, String source,
			String parentId, String words) {
		mType = type;
		mTitle = title;
		mSource = source;
		mParentId = parentId;
		if (null == words || "".equals(words)) {
			mHasWords = false;
		} else {
			mWords = words;
			mHasWords = true;
		}
	}

	public PlayItem(String type, String source, String title,
			String parentId,String subParentId, String words, String savePath,
			String sceneTag, boolean hasWords) {
		mType = type;
		mSource = source;
		mTitle = title;
		mDlCount = 0;
		mParentId = parentId;
		mSubParentId = subParentId;
		mWords = words;
		mHasWords = hasWords;
		mSavePath = savePath;
		mScenetag = sceneTag;
	}

	public PlayItem(String title, String source) {
		mType = PlayItem.TAG_LOCAL;
		mTitle = title;
		mSource = source;
		mHasWords = false;
	}
	/**
	 * The download flag is stored in mHasWords, so with mWords left at "" needSynText returns true
	 * whenever isNeedDownload is true.
	 */
	public PlayItem(String type, String title, String source,boolean isNeedDownload) {
		mType = type;
		mTitle = title;
		mSource = source;
		mHasWords = isNeedDownload;
	}

	/**
	 * Copies the public fields, not mSource or mTitle, so those fields must have been filled by
	 * the caller; the resource type is set to 1 only when fileType is exactly "video", otherwise
	 * Music keeps its own default.
	 */
	public Music toMusic() {
        Music music = new Music();
        music.setName(name);
        music.setId(guid);
        music.setCoverImage(picImgUrl);
        music.setPath(resUrl);
        music.setResTimelength(resTimeLength);
        music.setCategoryName(pname);
        music.setPId(pid);
        music.setIsFavourite(isCollect);
        music.setBannerImgUrl(bannerImgUrl);
        music.setWords(words);
        music.setShareUrl(shareUrl);
        if("video".equals(fileType))
        music.setResType(1);
        return music;
    }

	/**
	 * Only the path and name are taken from the Music; the scene tag is fixed to the string "12".
	 */
	public PlayItem(Music music) {
		mType = PlayItem.TAG_URL;
		mSource = music.getPath();
		mTitle = music.getName();
		mScenetag = String.valueOf(12);
		mHasWords = false;
	}

	public PlayItem(String type, String title, String content) {
		mType = type;
		mTitle = title;
		mSource = content;
		mHasWords = false;
	}

	public boolean hasWords() {
		return mHasWords;
	}

	/**
	 * True only when words were flagged but none are stored yet, e.g. built with hasWords true and
	 * words "" or null.
	 */
	public boolean needSynText() {
		return mHasWords && TextUtils.isEmpty(mWords);
	}

	public void setContentWords(String words) {
		mWords = words;
	}

	/**
	 * A null mWords is reported as "", so callers never see null here.
	 */
	public String getWords() {
		return mWords == null ? "" : mWords;
	}

	/**
	 * Any earlier processor is released before a new one is made, so at most one request per item
	 * is tracked. Empty results are neither stored nor forwarded, and any exception is logged and
	 * swallowed, so the listener is then never called.
	 */
	public void synWords(final WordsSyncListener listener) {
		mSynlistener = listener;
		try {
			if (mWordsSync != null) {
				mWordsSync.release();
				mWordsSync = null;
			}

			mWordsSync = new WordsProcessor(mSource);
			mWordsSync.setListener(new WordsSyncListener() {
				@Override
				public void onWordsSynced(String url, String words) {
					if (!TextUtils.isEmpty(words)) {
						DebugLog.LogD("onWordsSynced = " + words);
						setContentWords(words);
						if (mSynlistener != null)
							mSynlistener.onWordsSynced(url, words);
					}
				}
			});
			// The listener is attached before the request is issued, so the result reaches this
			// item.
			mWordsSync.requestRandom();
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.LogD("syncContentText(): " + e.toString());
		}
	}

	/**
	 * Only the caller's listener is dropped; the running processor stays, and a later result is
	 * still stored through setContentWords.
	 */
	public void cancelSynWords() {
		DebugLog.LogD("Cancel last words sync.");
		mSynlistener = null;
	}

	public String getContent() {
		return mSource;
	}

	public void setContent(String source) {
		mSource = source;
	}

	/**
	 * mType must be non-null. Local and text items, and video items marked TTS, show the bare
	 * title. Other items show a start-playing prompt with the quoted title when no words are
	 * stored; otherwise they show the title in 《》 followed by "-- " and the words, e.g. title "A"
	 * and words "B" give 《A》-- B.
	 */
	public String getShowMsg() {
		if (mType.equals(PlayItem.TAG_LOCAL)
				|| mType.equals(PlayItem.TAG_TEXT))
			return mTitle;
		else if (mType.equals(PlayItem.TAG_VID) && isTTS)
			return mTitle;

		if (TextUtils.isEmpty(mWords))
			return "开始播放" + '\"' + getTitle() + '\"';

		return "\u300a" + getTitle() + "\u300b" + "-- " + mWords;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	/**
	 * Video items are played from the user-settings download URL with the source appended; every
	 * other type plays the source as is.
	 */
	public String getPlaySource() {
		if (mType.equals(PlayItem.TAG_VID)) {
			return String.valueOf(PlatformHub.getUserSettings()
					.getDownloadUrl())
					+ mSource;
		}
		return mSource;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getDlCount() {
		return mDlCount;
	}

	public String getSavePath() {
		// A null or empty save path is returned as "".
		return !TextUtils.isEmpty(mSavePath) ? mSavePath : "";
	}

	public void setSavePath(String savePath) {
		mSavePath = savePath;
	}

	public boolean isText() {
		return PlayItem.TAG_TEXT.equals(mType);
	}

	public String getParentId() {
		return mParentId;
	}
	
	public String getSubParentId() {
		return mSubParentId;
	}

	public String getSceneTag() {
		return mScenetag;
	}

	public void setSceneTag(String sceneTag) {
		mScenetag = sceneTag;
	}

	/**
	 * Type tags are compared as strings with equals, so the type must hold one of these exact
	 * values.
	 */
	public final static String TAG_VID = "0";
	public final static String TAG_TEXT = "1";
	public final static String TAG_URL = "2";
	public final static String TAG_LOCAL = "3";
	public final static String TAG_SD_MP3 = "4";


	/**
	 * No constructor fills these fields; they are set directly and are read only by toMusic.
	 */
	public String name;/* 名称 */
	public String pid;/* 专辑id */
	public String pname;/* 专辑名称 */
	public String resUrl; /* 资源url */
	public String bannerImgUrl; /* 资源banner图片url */
	public String picImgUrl;/* 专辑图片 */
	public String guid; /* 资源id */
	public String resTimeLength;/* 资源时长 */

	public String words; /* 台词 */
	public String fileType;/* 文件类型 */
	public String shareUrl; /* 分享url */
	public boolean userIsBuy;
	public boolean userIsExchange;
	public boolean isNeedScore;
	public boolean isNeedMoney;
	public boolean isCollect;/* 是否收藏 */
	public boolean playing;/* 是否正在播放 */
	public boolean selected;
}
