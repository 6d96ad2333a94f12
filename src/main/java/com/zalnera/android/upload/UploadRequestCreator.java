/*
 * Rebuilds UploadRequest objects from a Parcel through its package-private constructor, and
 * allocates typed arrays for Parcelable.
 */
package com.zalnera.android.upload;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadRequestCreator implements
		Parcelable.Creator<UploadRequest> {

	@Override
	public UploadRequest createFromParcel(Parcel source) {
		return new UploadRequest(source);
	}

	@Override
	public UploadRequest[] newArray(int size) {
		return new UploadRequest[size];
	}

}
