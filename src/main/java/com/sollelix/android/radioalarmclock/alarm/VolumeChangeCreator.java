/*
 * Parcelable creator for VolumeChange: rebuilds an instance through its Parcel constructor and
 * allocates VolumeChange arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class VolumeChangeCreator implements Parcelable.Creator<VolumeChange> {
  @Override
  public final VolumeChange createFromParcel (Parcel in) {
    return new VolumeChange (in);
  }

  @Override
  public final VolumeChange[] newArray (int size) {
    return new VolumeChange[size];
  }
}
