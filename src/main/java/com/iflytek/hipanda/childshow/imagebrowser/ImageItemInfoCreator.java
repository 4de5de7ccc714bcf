/*
 * Parcelable creator that rebuilds an ImageItemInfo from one string read from the parcel and
 * allocates typed arrays of it.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

class ImageItemInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public ImageItemInfo readItem(Parcel source) {
	    // The uri string is the only value restored into the new item.
	    String uri = source.readString();
	    return new ImageItemInfo(uri);
	  }

	  public ImageItemInfo[] newItemArray(int size) {
	    return new ImageItemInfo[size];
	  }
}
