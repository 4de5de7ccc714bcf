package com.iflytek.hipanda.pojo;

import com.iflytek.hipanda.common.Common;

import java.io.Serializable;

public class BestAlbumItemDTO implements Serializable {
    /**
     * A boxed Boolean starting at false. Calling setIsselect(null) makes getIsselect return null,
     * which fails with NullPointerException if a caller unboxes it.
     */
    private Boolean isselect = false;
    private String Guid;
    private String PicImgUrl;
    private String BannerImgUrl;
    private String ResUrl;
    private String Name;
    private int ResType;
    private String ResTimelength;
    private boolean IsCollect;
    private String PId;//父分类id
    private String PName;
    private boolean IsNeedScore;//是否需积分兑换
    private String FileType;
    private String ShareUrl;
    private String Words;

    public boolean getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(boolean isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    /**
     * A single flag behind three setters (setIsdownLoad, setIsDownload, setIsDownloadFinish) and
     * two getters (getIsIsdownLoad, getIsDownload), so whichever name a caller or parser uses, all
     * of them read and write this one field.
     */
    private boolean isdownLoad;

    public boolean getIsIsdownLoad() {
        return isdownLoad;
    }

    public void setIsdownLoad(boolean isdownLoad) {

        this.isdownLoad = isdownLoad;
    }

    public boolean getIsDownload() {
        return isdownLoad;
    }

    public void setIsDownload(boolean isDownload) {
        this.isdownLoad = isDownload;
    }

    /** 下载完成时标记为已下载 */
    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isdownLoad = isDownloadFinish;
    }

    private int downloadTaskState;

    public int getDownloadTaskState() {
        return downloadTaskState;
    }

    public void setDownloadTaskState(int downloadTaskState) {
        this.downloadTaskState = downloadTaskState;
    }

    public Boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(Boolean isselect) {
        this.isselect = isselect;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Boxed like isselect and also starting at false, so it too can be set to null.
     */
    private Boolean isOpenAction = false;

    public Boolean getIsOpenAction() {
        return isOpenAction;
    }

    public void setIsOpenAction(Boolean isOpenAction) {
        this.isOpenAction = isOpenAction;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getResUrl() {
        return ResUrl;
    }

    public void setResUrl(String resUrl) {
        ResUrl = resUrl;
    }

    public String getPicImgUrl() {
        return PicImgUrl;
    }

    public void setPicImgUrl(String picImgUrl) {
        PicImgUrl = picImgUrl;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        BannerImgUrl = bannerImgUrl;
    }

    public int getResType() {
        return ResType;
    }

    public void setResType(int resType) {
        ResType = resType;
    }

    /**
     * True when ResType is 1 or FileType equals "video" exactly. For example, ResType 0 with
     * FileType "video" counts as a video, but FileType "Video" alone does not, since the
     * comparison is case-sensitive.
     */
    public boolean isVideo() {
        return (this.ResType == 1) || "video".equals(this.FileType);
    }

    public String getResTimelength() {
        return ResTimelength;
    }

    public void setResTimelength(String resTimelength) {
        ResTimelength = resTimelength;
    }

    public boolean getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(boolean isCollect) {
        IsCollect = isCollect;
    }

    public String getPId() {
        return PId;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * The path is MusicPath + "/" + Name + ".mp3"; for example, Name "Tiger" gives MusicPath +
     * "/Tiger.mp3", so items sharing a name share a path. Guid serves as the constructor's key and
     * is set again as the id. ResType becomes 1 only when FileType is "video", because this item's
     * own ResType is not copied.
     */
    public DownloadTask toDownloadTask() {
        String path = Common.MusicPath + "/" + this.getName() + ".mp3";
        DownloadTask task = new DownloadTask(path, this.getResUrl(), this.getName(), this.getGuid(), this.getPicImgUrl());
        task.setResTimelength(getResTimelength());
        task.setCategoryName(this.getPName());
        task.setId(this.getGuid());
        task.setPId(this.getPId());
        task.setIsFavourite(this.getIsCollect());
        task.setBannerImgUrl(this.getBannerImgUrl());
        task.setWords(this.getWords());
        task.setShareUrl(this.getShareUrl());
        task.setPicImgUrl(this.getPicImgUrl());
        if ("video".equals(FileType)) {
            task.setResType(1);
        }
        return task;

    }

    public Music toMusic() {
        Music music = new Music();
        music.setName(this.getName());
        music.setId(this.getGuid());
        music.setCoverImage(this.getPicImgUrl());
        music.setPath(this.getResUrl());
        music.setResTimelength(getResTimelength());
        music.setCategoryName(this.getPName());
        music.setPId(this.getPId());
        music.setIsFavourite(this.getIsCollect());
        music.setBannerImgUrl(this.getBannerImgUrl());
        music.setWords(this.getWords());
        music.setShareUrl(this.getShareUrl());
        if ("video".equals(FileType)) {
            music.setResType(1);
        }
        return music;
    }

    public String getWords() {
        return Words;
    }

    public void setWords(String words) {
        Words = words;
    }
}
