/*
 * Parcelable creator for BasePlay: reads an instance through its Parcel constructor and allocates
 * BasePlay arrays of the requested size.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class BasePlayCreator implements Parcelable.Creator<BasePlay> {
  @Override
  public final BasePlay createFromParcel (Parcel in) {
    return new BasePlay (in);
  }

  @Override
  public final BasePlay[] newArray (int size) {
    return new BasePlay[size];
  }
}
