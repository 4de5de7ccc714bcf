/*
 * Download record for one audio resource, stored as an ORMLite table keyed by id and also
 * Serializable. Fields marked @DatabaseField are persisted; the progress text, the selection and
 * action-panel flags, the row view, the listener and the daily-fuel list live only in memory. The
 * setters for isFavourite, isSelect, process, isOpenAction and processVal store the value and then
 * call the attached IPropertyChange with the field name, so a list can refresh a single row.
 * Progress percent and task state are derived from fileSize, downloadedSize and isFinish, and
 * toMusic copies the playable fields into a Music object.
 */
package com.iflytek.hipanda.pojo;

import android.view.View;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

@DatabaseTable
public class DownloadTask implements Serializable{

	
	/**
	 * Fixed so that previously serialized tasks still deserialize; changing it makes streams
	 * written with the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8960145648197810867L;
	// 存储文件的目录
    @DatabaseField(width = 300)
    private String storeFilePath;
    // 文件下载地址
    @DatabaseField(width = 300)
    private String url;
	// 名称
    @DatabaseField(width = 128)
    private String fileName;

    /**
     * Total size of the file; getProcessVal divides downloadedSize by this, so both must be in the
     * same unit.
     */
    @DatabaseField
    long fileSize;

    @DatabaseField
    long downloadedSize;
    
    /**
     * Primary key column; getGuid returns this same value.
     */
    @DatabaseField(id = true)
	private String id;

    @DatabaseField(width = 180)
	private String coverImage;
    
    @DatabaseField(width = 128)
    private String CategoryName;
	
    /**
     * Not a database column; getProcessVal computes its result from the two sizes instead of
     * reading this field.
     */
    private int processVal = 0;
    
    /**
     * Display text until the manager's invalidate replaces it; it matches the text for status 0
     * there (waiting to download).
     */
    private String process = "等待下载";
    
    /**
     * 是否被选中
     */
    private Boolean isSelect = false;
    
    /**
     * 是否打开操作显示
     */
    private Boolean isOpenAction = false;
    
    @DatabaseField
    private boolean isFavourite;
    
    /**
     * 是否完成下载
     */
    @DatabaseField
    private boolean isFinish;
    @DatabaseField(width = 12)
    private String PId;
    
    @DatabaseField(width = 255)
    private String BannerImgUrl;
    
    @DatabaseField(width = 12)
    private String ResTimelength;
    
    @DatabaseField(width = 512)
    private String Words;
    
    @DatabaseField
    private int ResType;
    // 对应列表项的视图引用
    private transient View itemView = null;
    
    private boolean isdownLoad = false;
    
    /**
     * Transient like itemView, so both the listener and the row view are dropped when the task is
     * serialized and must be attached again; while this is null, setters only store their values.
     */
    private transient IPropertyChange PropertyChangeInterface;
    
    @DatabaseField(width = 255)
    private String ShareUrl;

    @DatabaseField(width = 255)
    private String PicImgUrl;
    
    @DatabaseField
    private boolean IsDaydayFuel;
    
    @DatabaseField
    private String DaydayFuelJson;

    /**
     * Not a column, so a task read back through ORMLite starts with 0 here.
     */
    private int DaydayFuelDownloadIndex;
    
    private List<BestAlbumItemDTO> DaydayFuelList;
    
	/**
	 * No-argument constructor that ORMLite uses to create objects when it reads rows.
	 */
	public DownloadTask() {
		
	}
	
	/**
	 * Fills the five identifying fields; sizes start at 0 and isFinish at false, so getTaskState
	 * returns 0 until progress arrives.
	 */
	public DownloadTask(String storeFilePath, String url, String fileName, String id, String coverImage) {
		super();
		this.storeFilePath = storeFilePath;
		this.url = url;
		this.fileName = fileName;
		this.id = id;
		setCoverImage(coverImage);
	}

	public boolean getIsIsdownLoad() {
		return isdownLoad;
	}
	public void setIsdownLoad(boolean isdownLoad) {
		this.isdownLoad = isdownLoad;
	}
	public Boolean getIsFavourite() {
		return isFavourite;
	}

	/**
	 * Takes a Boolean but stores a primitive, so passing null throws NullPointerException on
	 * unboxing; after storing, it notifies the listener with "isFavourite".
	 */
	public void setIsFavourite(Boolean isFavourite) {
		this.isFavourite = isFavourite;
		if(PropertyChangeInterface != null)
		{	
			PropertyChangeInterface.SendPropertyChangeEvent("isFavourite", this);
		}
	}

	public Boolean getIsFinish() {
		return isFinish;
	}

	/**
	 * Unboxes into the primitive field, so null throws NullPointerException; unlike the favourite
	 * setter, it sends no change event.
	 */
	public void setIsFinish(Boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getIsSelect() {
		return isSelect;
	}
	
	/**
	 * Fires "isSelect" only after the field is set, so the listener reads the new value from the
	 * task it is given.
	 */
	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
		if(PropertyChangeInterface != null)
		{	
			PropertyChangeInterface.SendPropertyChangeEvent("isSelect", this);
		}
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
		if(PropertyChangeInterface != null)
		{	
			PropertyChangeInterface.SendPropertyChangeEvent("process", this);
		}
	}

	public String getStoreFilePath() {
		return storeFilePath;
	}

	public void setStoreFilePath(String storeFilePath) {
		this.storeFilePath = storeFilePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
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

	
	public Boolean getIsOpenAction() {
		return isOpenAction;
	}

	public void setIsOpenAction(Boolean isOpenAction) {
		this.isOpenAction = isOpenAction;
		if(PropertyChangeInterface != null)
		{	
			PropertyChangeInterface.SendPropertyChangeEvent("isOpenAction", this);
		}
	}
	
	public String getResTimelength() {
		return ResTimelength;
	}

	public void setResTimelength(String resTimelength) {
		ResTimelength = resTimelength;
	}
	
	
	public String getPId() {
		return PId;
	}

	public void setPId(String pId) {
		PId = pId;
	}

	/**
	 * Maps url to the Music path and storeFilePath to its local path, and also copies the name,
	 * id, cover, category, size, PId, duration, favourite flag, banner, words and resource type.
	 */
	public Music toMusic(){
		Music music = new Music();
		music.setPath(getUrl());
		music.setName(getFileName());
		music.setId(getId());
		music.setLocalPath(getStoreFilePath());
		music.setCoverImage(getCoverImage());
		music.setCategoryName(getCategoryName());
		music.setFileSize(getFileSize());
		music.setPId(getPId());
		music.setResTimelength(getResTimelength());
		music.setIsFavourite(getIsFavourite());
		music.setBannerImgUrl(getBannerImgUrl());
		music.setWords(getWords());
		music.setResType(ResType);
		return music;
	}

	public int getProcessVal() {
		// Truncated integer percent of downloadedSize over fileSize: 512 of 2048 gives 25, and
		// 2047 of 2048 gives 99. A fileSize of 0 returns 0, which avoids division by zero.
		if(getFileSize() != 0)
		{
			return (int)((getDownloadedSize() * 100)/(getFileSize()));
		}
		else{
			return 0;
		}
	}

	/**
	 * Notifies with "processVal" so listeners can read getProcessVal again.
	 */
	public void setProcessVal(int processVal) {
		this.processVal = processVal;
		if(PropertyChangeInterface != null)
		{	
			PropertyChangeInterface.SendPropertyChangeEvent("processVal", this);
		}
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

	public View getItemView() {
		return itemView;
	}

	public void setItemView(View itemView) {
		this.itemView = itemView;
	}

	public IPropertyChange getPropertyChangeInterface() {
		return PropertyChangeInterface;
	}

	public void setPropertyChangeInterface(IPropertyChange propertyChangeInterface) {
		PropertyChangeInterface = propertyChangeInterface;
	}

	/**
	 * 数字格式化方法，保留一位小数
	 */
	public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getPicImgUrl() {
		return PicImgUrl;
	}

	public void setPicImgUrl(String picImgUrl) {
		PicImgUrl = picImgUrl;
	}

	/**
	 * Marks a task built from daily content; for such a task, DaydayFuelJson is the persisted form
	 * of its content, because DaydayFuelList is not a column.
	 */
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

	public int getDaydayFuelDownloadIndex() {
		return DaydayFuelDownloadIndex;
	}

	public void setDaydayFuelDownloadIndex(int daydayFuelDownloadIndex) {
		DaydayFuelDownloadIndex = daydayFuelDownloadIndex;
	}

	public List<BestAlbumItemDTO> getDaydayFuelList() {
		return DaydayFuelList;
	}

	public void setDaydayFuelList(List<BestAlbumItemDTO> daydayFuelList) {
		DaydayFuelList = daydayFuelList;
	}

	public int getResType() {
		return ResType;
	}

	public void setResType(int resType) {
		ResType = resType;
	}

	/** 资源guid，即id */
	public String getGuid() {
		return id;
	}

	/** 是否已下载完成 */
	public boolean isDownloadStatus() {
		return isFinish;
	}

	/** 任务状态（同下载控制器）：0 等待，1 下载中，3 完成 */
	public int getTaskState() {
		// A finished task wins over progress and gives 3; otherwise a downloadedSize of 1 or more
		// gives 1 and 0 gives 0. This method never returns 2.
		if (isFinish) {
			return 3;
		}
		return downloadedSize > 0 ? 1 : 0;
	}
}
