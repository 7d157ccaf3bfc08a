/*
 * Parcelable creator for AlarmPlay: rebuilds it through the package-visible Parcel constructor
 * with a zero marker byte and allocates AlarmPlay arrays.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmPlayCreator implements Parcelable.Creator<AlarmPlay> {
  @Override
  public final AlarmPlay createFromParcel (Parcel in) {
    return new AlarmPlay (in, (byte) 0);
  }

  @Override
  public final AlarmPlay[] newArray (int size) {
    return new AlarmPlay[size];
  }
}
