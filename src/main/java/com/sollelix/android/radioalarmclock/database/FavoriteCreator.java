/*
 * Framework creator for Favorite parcels, rebuilding each one through the Parcel constructor and
 * allocating arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.database;

import android.os.Parcel;
import android.os.Parcelable;

//package-private
final class FavoriteCreator implements Parcelable.Creator<Favorite> {
    @Override
    public final Favorite createFromParcel(Parcel source) {
        return new Favorite(source);
    }

    @Override
    public final Favorite[] newArray(int size) {
        return new Favorite[size];
    }
}
