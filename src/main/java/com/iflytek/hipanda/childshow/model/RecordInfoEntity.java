/*
 * Describes one recording in two forms: as an ORMLite table row, where each @DatabaseField column
 * is stored and recordID is generated, and as a value built from a server JSON object. The JSON
 * constructor marks the record as uploaded and derives month and day from one of two date texts.
 * photoUrls has no column, so it exists only on objects built from JSON or set by callers.
 */
package com.iflytek.hipanda.childshow.model;

import com.iflytek.hipanda.util.CommonUtil2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@DatabaseTable
public class RecordInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * generatedId: the database assigns the id on insert, so objects built from JSON or by the
     * no-arg constructor hold 0 until stored.
     */
    @DatabaseField(generatedId = true)
    private long recordID;// 录音ID
    @DatabaseField
    private String recordName;// 录音名称
    @DatabaseField
    private String uploadTime;// 上传时间
    @DatabaseField
    private int recordTime;// 录音文件时长
    @DatabaseField
    private long praiseCount;// 赞数量
    @DatabaseField
    private long listenCount;// 听录量
    @DatabaseField
    private long createTime;// 创建时间
    @DatabaseField
    private int uploadState;// 录音上传状态 = 0:未上传 = 1:已上传
    @DatabaseField
    private int reviewState; // 审核状态
    @DatabaseField
    private int mMonth;
    @DatabaseField
    private int mDay;
    /**
     * Not a database column, so it is null on rows read back from the table.
     */
    private List<String> photoUrls;

    public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	// 录音文件名是完整的文件路径
    @DatabaseField
    private String recordFileName;
    @DatabaseField
    private long shareCount;// 分享量
    @DatabaseField
    private String resid;
    @DatabaseField
    private long commentCount;
    @DatabaseField
    private boolean praise;
    @DatabaseField
    private boolean isRecommend;
    @DatabaseField
    private String description;
    @DatabaseField
    private String descAdmin;// 后台传递的管理员评语

    //已经配图的照片ID
    @DatabaseField
    private String photoId;
	
    /**
     * ORMLite needs a no-arg constructor to build rows read from the table; every field starts at
     * its default.
     */
    public RecordInfoEntity() {

    }

    /**
     * A null object leaves all fields at their defaults. A missing numeric key reads as 0 and a
     * missing string as an empty string. uploadTime, createTime and photoId are never set here.
     */
    public RecordInfoEntity(JSONObject obj) {
        if (obj != null) {
            reviewState = obj.optInt("auditflag");
            praiseCount = obj.optLong("praisecount");
            listenCount = obj.optLong("clickcount");
            shareCount = obj.optLong("sharecount");
            recordName = obj.optString("showname");
            recordTime = obj.optInt("playlength");
            recordFileName = obj.optString("filepath");
            resid = obj.optString("resid");
            commentCount = obj.optLong("commentCount");
            praise = obj.optBoolean("praise");
            isRecommend = obj.optBoolean("isRecommend");
            description = obj.optString("descUser");
            descAdmin = obj.optString("AdminToResDesc");
            // The second date text is tried only when the first does not parse. mMonth and mDay
            // come from whichever one parses; if neither does, both stay 0.
            Date mTime = CommonUtil2.parseDateTime(obj
                    .optString("resCreateTimeText"));
            if (null == mTime) {
                mTime = CommonUtil2.parseChineseDateTime(obj
                        .optString("createtime"));
            }
            if (null != mTime) {
                // Date.getMonth is zero-based and getDate is the day of the month, both in the
                // default time zone, so a date of 5 March gives mMonth 3 and mDay 5.
                mMonth = mTime.getMonth() + 1;
                mDay = mTime.getDate();
            }
            // Records built from server JSON are always marked uploaded.
            uploadState = 1;
            
            JSONArray photos = obj.optJSONArray("picUserList");
            // An absent or empty picUserList leaves photoUrls null rather than an empty list, so
            // callers must check for null.
            if (null != photos && photos.length() > 0) {
				photoUrls = new ArrayList<String>();
				for (int i = 0; i < photos.length(); i++) {
					photoUrls.add(photos.optString(i));
				}
			}
        }
    }

    public long getRecordID() {
        return recordID;
    }

    public void setRecordID(long recordID) {
        this.recordID = recordID;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getListenCount() {
        return listenCount;
    }

    public void setListenCount(long listenCount) {
        this.listenCount = listenCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName) {
        this.recordFileName = recordFileName;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getDescAdmin() {
        return descAdmin;
    }

    public void setDescAdmin(String descAdmin) {
        this.descAdmin = descAdmin;
    }

}
