/*
 * Parcelable creator for Sound: rebuilds it through the package-visible Parcel constructor with a
 * zero marker byte and allocates Sound arrays.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundCreator implements Parcelable.Creator<Sound> {
  @Override
  public final Sound createFromParcel (Parcel in) {
    return new Sound (in, (byte) 0);
  }

  @Override
  public final Sound[] newArray (int size) {
    return new Sound[size];
  }
}
