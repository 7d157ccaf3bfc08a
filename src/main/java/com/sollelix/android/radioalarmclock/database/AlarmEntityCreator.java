/*
 * Framework creator for AlarmEntity parcels: it rebuilds one alarm through the Parcel constructor
 * and allocates arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.database;

import android.os.Parcel;
import android.os.Parcelable;

//package-private
final class AlarmEntityCreator implements Parcelable.Creator<AlarmEntity> {
    @Override
    public final AlarmEntity createFromParcel(Parcel source) {
        return new AlarmEntity(source);
    }

    @Override
    public final AlarmEntity[] newArray(int size) {
        return new AlarmEntity[size];
    }
}
