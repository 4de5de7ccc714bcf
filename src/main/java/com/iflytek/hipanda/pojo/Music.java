/*
 * Song or video record that ORMLite stores and that screens pass around through Serializable. It
 * can also turn itself into a daily-fuel group or a DownloadTask. The persisted columns carry the
 * resource data plus local state: downloaded, recent, favourite, play count and last play time.
 * isdownLoad, isSelect and isOpenAction are plain fields that are not stored in the table.
 * selected and playing are transient, so Java serialization drops them.
 */
package com.iflytek.hipanda.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iflytek.hipanda.common.Common;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 歌曲/视频对象，本地表 music 保存已下载与最近播放的歌曲
 */
@DatabaseTable
public class Music implements Serializable {

	private static final long serialVersionUID = 3471582190642345521L;

	/**
	 * Primary key; getGuid returns this same value.
	 */
	@DatabaseField(id = true)
	private String id;
	/**
	 * width sets the declared length of the string column.
	 */
	@DatabaseField(width = 128)
	private String name;
	// 网络播放地址
	@DatabaseField(width = 300)
	private String path;
	// 本地文件路径
	@DatabaseField(width = 300)
	private String localPath;
	@DatabaseField(width = 180)
	private String coverImage;
	@DatabaseField(width = 128)
	private String CategoryName;
	@DatabaseField
	private long fileSize;
	@DatabaseField(width = 12)
	private String PId;
	@DatabaseField(width = 12)
	private String ResTimelength;
	/**
	 * Stored as a primitive, so the boxed setter below turns null into false.
	 */
	@DatabaseField
	private boolean isFavourite;
	@DatabaseField(width = 255)
	private String BannerImgUrl;
	@DatabaseField(width = 512)
	private String Words;
	@DatabaseField
	private int ResType;
	@DatabaseField(width = 255)
	private String ShareUrl;
	/**
	 * Works together with DaydayFuelJson: toGetDailyDTO parses that JSON only when this flag is
	 * true.
	 */
	@DatabaseField
	private boolean IsDaydayFuel;
	@DatabaseField
	private String DaydayFuelJson;
	// 播放次数
	@DatabaseField
	private int PlayTimes;
	// 是否已下载到本地
	@DatabaseField
	private boolean isLocal;
	// 是否在最近播放列表中
	@DatabaseField
	private boolean isRecent;
	// 最近一次播放的时间
	@DatabaseField
	private long playTime;

	/**
	 * These are not database columns, so a row loaded from the table gets the initial values
	 * written here. The boxed Booleans can become null only through their setters.
	 */
	private boolean isdownLoad = false;
	private Boolean isSelect = false;
	private Boolean isOpenAction = false;

	/** 家长设置歌单中是否选中 */
	public transient boolean selected;
	/** 是否正在播放 */
	public transient boolean playing;

	public Music() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 资源guid，即id */
	public String getGuid() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 标题，即名称 */
	public String getTitle() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getPId() {
		return PId;
	}

	public void setPId(String pId) {
		PId = pId;
	}

	public String getResTimelength() {
		return ResTimelength;
	}

	public void setResTimelength(String resTimelength) {
		ResTimelength = resTimelength;
	}

	/**
	 * The value is autoboxed from the primitive field, so it is never null.
	 */
	public Boolean getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(Boolean isFavourite) {
		this.isFavourite = isFavourite != null && isFavourite;
	}

	/** 是否收藏，同 isFavourite */
	public boolean getIsCollect() {
		return isFavourite;
	}

	public void setIsCollect(boolean isCollect) {
		this.isFavourite = isCollect;
	}

	public String getBannerImgUrl() {
		return BannerImgUrl;
	}

	public void setBannerImgUrl(String bannerImgUrl) {
		BannerImgUrl = bannerImgUrl;
	}

	public String getWords() {
		return Words;
	}

	public void setWords(String words) {
		Words = words;
	}

	public int getResType() {
		return ResType;
	}

	public void setResType(int resType) {
		ResType = resType;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public boolean getIsDaydayFuel() {
		return IsDaydayFuel;
	}

	public void setIsDaydayFuel(boolean isDaydayFuel) {
		IsDaydayFuel = isDaydayFuel;
	}

	public String getDaydayFuelJson() {
		return DaydayFuelJson;
	}

	public void setDaydayFuelJson(String daydayFuelJson) {
		DaydayFuelJson = daydayFuelJson;
	}

	public int getPlayTimes() {
		return PlayTimes;
	}

	public void setPlayTimes(int playTimes) {
		PlayTimes = playTimes;
	}

	public boolean getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public boolean getIsRecent() {
		return isRecent;
	}

	public void setIsRecent(boolean isRecent) {
		this.isRecent = isRecent;
	}

	public long getPlayTime() {
		return playTime;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	/**
	 * Both getters read the same isdownLoad field, and both setters below write it.
	 */
	public boolean getIsIsdownLoad() {
		return isdownLoad;
	}

	public boolean getIsDownLoad() {
		return isdownLoad;
	}

	public void setIsdownLoad(boolean isdownLoad) {
		this.isdownLoad = isdownLoad;
	}

	public void setIsDownLoad(boolean isdownLoad) {
		this.isdownLoad = isdownLoad;
	}

	/**
	 * Both getters return the same isSelect field and may return null if a setter stored null.
	 */
	public Boolean getIsSelect() {
		return isSelect;
	}

	public Boolean getIsselect() {
		return isSelect;
	}

	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setIsselect(Boolean isselect) {
		this.isSelect = isselect;
	}

	public Boolean getIsOpenAction() {
		return isOpenAction;
	}

	public void setIsOpenAction(Boolean isOpenAction) {
		this.isOpenAction = isOpenAction;
	}

	/** 每日加油站歌曲组，非加油站歌曲返回null */
	public GetDailyDTO toGetDailyDTO() {
		// Returns null unless the song is flagged as daily fuel and has stored JSON; otherwise
		// fastjson builds a GetDailyDTO from that text.
		if (!IsDaydayFuel || TextUtils.isEmpty(DaydayFuelJson)) {
			return null;
		}
		return JSON.parseObject(DaydayFuelJson, GetDailyDTO.class);
	}

	/** 转换为下载任务 */
	public DownloadTask toDownloadTask() {
		// A daily-fuel song is handed to the task built by GetDailyDTO, and the single-file path
		// below is skipped.
		GetDailyDTO daily = toGetDailyDTO();
		if (daily != null) {
			return daily.toDownloadTask();
		}
		// The file goes under Common.MusicPath and is named after the song. ResType 1 gets .mp4
		// and any other type gets .mp3, so name "Tiger" with ResType 0 gives MusicPath +
		// "/Tiger.mp3".
		String storePath = Common.MusicPath + "/" + getName() + (ResType == 1 ? ".mp4" : ".mp3");
		DownloadTask task = new DownloadTask(storePath, getPath(), getName(), getId(), getCoverImage());
		// Copies the remaining resource fields one by one. Local state such as play count, play
		// time, the recent and local flags, and the daily-fuel data is not copied.
		task.setCategoryName(getCategoryName());
		task.setFileSize(getFileSize());
		task.setPId(getPId());
		task.setResTimelength(getResTimelength());
		task.setIsFavourite(getIsFavourite());
		task.setBannerImgUrl(getBannerImgUrl());
		task.setWords(getWords());
		task.setShareUrl(getShareUrl());
		task.setResType(getResType());
		return task;
	}
}
