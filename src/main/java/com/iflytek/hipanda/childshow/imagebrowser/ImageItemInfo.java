/*
 * Parcelable wrapper around a single image path, which is either a URL or a local file path.
 * writeToParcel writes only the path string, and CREATOR comes from ImageItemInfoCreator.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片浏览中的一张图片：网络地址或本地文件路径
 */
public class ImageItemInfo implements Parcelable {

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new ImageItemInfoCreator();

	/**
	 * ImageBrowserActivity uses this as the key in its set of downloads.
	 */
	String path;

	public ImageItemInfo(String path) {
		this.path = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
	}
}
