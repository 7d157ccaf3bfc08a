/*
 * Lets an alarm be passed inside an Intent or Bundle as a Parcelable; describeContents reports no
 * special contents.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class Alarm implements Parcelable {
  public static final Parcelable.Creator<Alarm> CREATOR = new AlarmCreator ();

  public Alarm (Parcel parcel) {
  }

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
  }
}
