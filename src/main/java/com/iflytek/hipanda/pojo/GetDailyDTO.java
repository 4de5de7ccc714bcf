/*
 * Daily post with a title, images, date text and a list of album items, plus UI flags for the
 * action panel, download and collect state. It converts into a DownloadTask or a Music marked as
 * daily fuel, and both conversions embed a fastjson string of this whole object.
 */
package com.iflytek.hipanda.pojo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class GetDailyDTO  implements  Serializable {

    private static final long serialVersionUID = -8023577931085287951L;

	private String Name;
    private String Pic;
    private String Banner;
    private String DailyPostID;
    private String PostDateText;
    private String UserModelText;
    private String Title;
    private List<BestAlbumItemDTO> List;
    
    private boolean isOpenAction = false;
    private boolean IsdownLoad = false;
    
    private boolean IsCollect;
    
    public boolean isIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(boolean isCollect) {
		IsCollect = isCollect;
	}

	public static long getSerialVersionUID() {
        return serialVersionUID;
    }
	public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public String getDailyPostID() {
        return DailyPostID;
    }

    public void setDailyPostID(String dailyPostID) {
        DailyPostID = dailyPostID;
    }

    public String getPostDateText() {
        return PostDateText;
    }

    public void setPostDateText(String postDateText) {
        PostDateText = postDateText;
    }

    public String getUserModelText() {
        return UserModelText;
    }

    public void setUserModelText(String userModelText) {
        UserModelText = userModelText;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<BestAlbumItemDTO> getList() {
        return List;
    }

    public void setList(List<BestAlbumItemDTO> list) {
        List = list;
    }

    
    public Boolean getIsOpenAction() {
		return isOpenAction;
	}

	/**
	 * Unboxes into a primitive field, so null throws NullPointerException.
	 */
	public void setIsOpenAction(Boolean isOpenAction) {
		this.isOpenAction = isOpenAction;
	}
	
	public boolean getIsdownLoad() {
		return IsdownLoad;
	}

	public void setIsdownLoad(boolean isdownLoad) {
		IsdownLoad = isdownLoad;
	}

	public DownloadTask toDownloadTask(){
        // Store path and url are empty; the title becomes the file name, DailyPostID the id and
        // Pic the cover.
        DownloadTask downloadTask = new DownloadTask("", "", getTitle(), getDailyPostID(), getPic());
        downloadTask.setIsDaydayFuel(true);
        // The JSON is built from the getters at this moment, so later edits to this object do not
        // reach the task's string.
        downloadTask.setDaydayFuelJson(JSON.toJSONString(this));
        // The same list reference is handed over, so changes through either object show in both.
        downloadTask.setDaydayFuelList(List);
        return downloadTask;
    }
    public Music toMusic()
    {
    	Music music = new Music();
    	music.setIsDaydayFuel(true);
    	music.setDaydayFuelJson(JSON.toJSONString(this));
    	music.setName(getTitle());
    	music.setId(getDailyPostID());
    	music.setCoverImage(getPic());
    	music.setBannerImgUrl(getBanner());
    	return music;
    }
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
