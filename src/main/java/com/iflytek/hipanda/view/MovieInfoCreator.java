/*
 * Rebuilds PlayVideoControlWindow.MovieInfo objects from a Parcel for Android's Parcelable
 * mechanism.
 */
package com.iflytek.hipanda.view;

import android.os.Parcel;
import android.os.Parcelable;

class MovieInfoCreator implements Parcelable.Creator<PlayVideoControlWindow.MovieInfo> {

	@Override
	public PlayVideoControlWindow.MovieInfo createFromParcel(Parcel source) {
		return readMovieInfo(source);
	}


	@Override
	public PlayVideoControlWindow.MovieInfo[] newArray(int size) {
		return newMovieInfoArray(size);
	}

	public PlayVideoControlWindow.MovieInfo readMovieInfo(
			Parcel parcel) {
		// The three readString calls run in argument order, so they must match the order in which
		// the three strings were written, or the fields end up swapped.
		return new PlayVideoControlWindow.MovieInfo(parcel
				.readString(), parcel.readString(),
				parcel.readString());
	}

	public PlayVideoControlWindow.MovieInfo[] newMovieInfoArray(
			int size) {
		// Returns an array whose slots are all null; the framework fills it in.
		return new PlayVideoControlWindow.MovieInfo[size];
	}
}
