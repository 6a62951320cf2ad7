/*
 * Parcelable creator that rebuilds Workspace.SavedState from a parcel through its two-argument
 * constructor and creates typed arrays of that class.
 */
package com.galsanix.kisekaelauncher;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new Workspace.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Workspace.SavedState(parcel, (byte) 0);
    }
}
