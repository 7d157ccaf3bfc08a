/*
 * Framework creator for Scrap parcels, rebuilding each one through the Parcel constructor and
 * allocating arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.database;

import android.os.Parcel;
import android.os.Parcelable;

//package-private
final class ScrapCreator implements Parcelable.Creator<Scrap> {
    public final Scrap createFromParcel(Parcel source) {
        return new Scrap(source);
    }

    public final Scrap[] newArray(int size) {
        return new Scrap[size];
    }
}
