/*
 * Framework creator for MP3List parcels, rebuilding each one through MP3List's Parcel constructor
 * and allocating arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.database;

import android.os.Parcel;
import android.os.Parcelable;

//package-private
final class MP3ListCreator implements Parcelable.Creator<MP3List> {
    @Override
    public final MP3List createFromParcel(Parcel source) {
        return new MP3List(source);
    }

    @Override
    public final MP3List[] newArray(int size) {
        return new MP3List[size];
    }
}
