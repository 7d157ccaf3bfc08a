/*
 * Parcelable holder for a BasePlay, an int position and an AlarmEntity, read back by its CREATOR
 * in exactly the order writeToParcel writes them.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

public class AlarmPlay implements Parcelable {

  public static final Parcelable.Creator<AlarmPlay> CREATOR = new AlarmPlayCreator ();
  private BasePlay basePlay;
  private int position;
  private AlarmEntity alarm;

  public AlarmPlay () {
  }

  private AlarmPlay (Parcel parcel) {
    basePlay = parcel.readParcelable (BasePlay.class.getClassLoader ());
    position = parcel.readInt ();
    alarm = parcel.readParcelable (AlarmEntity.class.getClassLoader ());
  }

  /**
   * Entry point for AlarmPlayCreator; the byte is ignored and only gives this constructor a
   * signature apart from the private one.
   */
  AlarmPlay (Parcel parcel, byte marker) {
    this (parcel);
  }

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    // Order must match the Parcel constructor: BasePlay, position, AlarmEntity.
    dest.writeParcelable (basePlay, flags);
    dest.writeInt (position);
    dest.writeParcelable (alarm, flags);
  }
}
