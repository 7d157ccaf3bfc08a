/*
 * Rebuilds Alarm objects from a Parcel through Alarm's Parcel constructor and allocates Alarm
 * arrays for the Parcelable framework.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmCreator implements Parcelable.Creator<Alarm> {
  @Override
  public final Alarm createFromParcel (Parcel in) {
    return new Alarm (in);
  }

  @Override
  public final Alarm[] newArray (int size) {
    return new Alarm[size];
  }
}
