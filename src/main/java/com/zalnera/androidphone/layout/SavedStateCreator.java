/*
 * Parcelable.Creator for SimpleRatingBar.SavedState. The two overrides delegate to the helpers,
 * which rebuild a state from its parcel or allocate a null-filled array.
 */
package com.zalnera.androidphone.layout;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SimpleRatingBar.SavedState> {

    public SimpleRatingBar.SavedState newSavedState(Parcel in) {
        // The state's Parcel constructor reads the fields back in the order its writer stored
        // them.
        return new SimpleRatingBar.SavedState(in);
    }

    public SimpleRatingBar.SavedState[] newSavedStateArray(int size) {
        return new SimpleRatingBar.SavedState[size];
    }

    @Override
    public SimpleRatingBar.SavedState createFromParcel(Parcel source) {
        return newSavedState(source);
    }

    @Override
    public SimpleRatingBar.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }
}
