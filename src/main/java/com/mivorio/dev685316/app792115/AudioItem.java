/*
 * Parcelable that carries no data: writeToParcel writes nothing and CREATOR builds a fresh empty
 * instance, so a parcel round trip restores only the type.
 */
package com.mivorio.dev685316.app792115;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	private AudioItem() {
		// Private constructor, as it really shouldn't be constructed
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {

	}

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		public AudioItem createFromParcel(final Parcel in) {
			return new AudioItem();
		}

		public AudioItem[] newArray(final int size) {
			return new AudioItem[size];
		}
	};
}
