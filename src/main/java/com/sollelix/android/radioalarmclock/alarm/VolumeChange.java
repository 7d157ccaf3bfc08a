/*
 * Lets a volume change be passed as a Parcelable, with its CREATOR used for reading it back;
 * describeContents reports no special contents.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeChange implements Parcelable {
  public static final Parcelable.Creator<VolumeChange> CREATOR = new VolumeChangeCreator ();

  public VolumeChange (Parcel parcel) {
  }

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
  }
}
