/*
 * Holds one album photo, filled from a server JSON object, through setters, or back from a Parcel,
 * and passed between Android components as a Parcelable. Several getters return the same two
 * fields under other names, so resId and resUrl are the only sources of the id and the address.
 * The uploaded flag is derived rather than reported. Parsing JSON or setting a resource id marks
 * the photo as uploaded, while a photo built empty, for example for a local file, starts as not
 * uploaded.
 */
package com.iflytek.hipanda.childshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 宝宝相册中的一张照片
 */
public class PhotoEntity implements Parcelable {

	private String resId;// 照片资源ID
	private String resUrl;// 照片地址
	private String uploadTime;// 上传时间
	private String userId;// 所属用户UID
	private String localPath;// 本地文件路径
	private boolean uploaded;// 是否已上传
	private boolean selected;// 是否选中

	public PhotoEntity() {
	}

	/**
	 * With a null object every field keeps its default, so uploaded stays false. For a missing key
	 * optString yields an empty string, never null.
	 */
	public PhotoEntity(JSONObject obj) {
		if (obj != null) {
			resId = obj.optString("Resid");
			resUrl = obj.optString("ResUrl");
			uploadTime = obj.optString("UploadTime");
			userId = obj.optString("Uid");
			// A photo described by the server already exists there, so it counts as uploaded.
			uploaded = true;
		}
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
		// Assigning a resource id marks the photo uploaded, even when the id is null or empty.
		this.uploaded = true;
	}

	/** 照片ID，即资源ID */
	public String getId() {
		return resId;
	}

	/** 照片ID，即资源ID */
	public String getPhotoId() {
		return resId;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	/** 照片地址，即资源地址 */
	public String getUrl() {
		return resUrl;
	}

	/** 照片地址，即资源地址 */
	public String getImageUrl() {
		return resUrl;
	}

	/** 照片地址，即资源地址 */
	public String getPhotoUrl() {
		return resUrl;
	}

	/** 照片地址，即资源地址 */
	public String getPath() {
		return resUrl;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resId);
		dest.writeString(resUrl);
		dest.writeString(uploadTime);
		dest.writeString(userId);
		dest.writeString(localPath);
		dest.writeInt(uploaded ? 1 : 0);
		dest.writeInt(selected ? 1 : 0);
	}

	public static final Parcelable.Creator<PhotoEntity> CREATOR = new Parcelable.Creator<PhotoEntity>() {
		@Override
		public PhotoEntity createFromParcel(Parcel source) {
			// Reads the fields in the order writeToParcel wrote them. The no-argument constructor
			// is used, so no JSON parsing happens here.
			PhotoEntity photo = new PhotoEntity();
			photo.resId = source.readString();
			photo.resUrl = source.readString();
			photo.uploadTime = source.readString();
			photo.userId = source.readString();
			photo.localPath = source.readString();
			photo.uploaded = source.readInt() == 1;
			photo.selected = source.readInt() == 1;
			return photo;
		}

		@Override
		public PhotoEntity[] newArray(int size) {
			return new PhotoEntity[size];
		}
	};
}
