/*
 * Parcelable bundle of playback settings: a Sound, its type, start and end times, a repeat flag,
 * fade-in and fade-out VolumeChange values, and enabled, status and finished fields. writeToParcel
 * and the Parcel constructor walk the fields in the same order, and BasePlayCreator uses that
 * constructor to rebuild instances.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePlay implements Parcelable {
  public static final Parcelable.Creator<BasePlay> CREATOR = new BasePlayCreator ();
  private Sound sound;
  private int soundType;
  private long startTime;
  private long endTime;
  private boolean repeat;
  /**
   * Not written to or read from the parcel, so an unparcelled copy starts at 0.
   */
  private int playCount = 0;
  private VolumeChange fadeIn;
  private VolumeChange fadeOut;
  private boolean enabled;
  private int status = 0;
  private boolean finished;

  public BasePlay () {
  }

  public BasePlay (Parcel parcel) {
    sound = parcel.readParcelable (BasePlay.class.getClassLoader ());
    soundType = parcel.readInt ();
    startTime = parcel.readLong ();
    endTime = parcel.readLong ();
    // Booleans travel as ints, 1 for true and 0 otherwise.
    repeat = (parcel.readInt () == 1);
    fadeIn = parcel.readParcelable (getClass ().getClassLoader ());
    fadeOut = parcel.readParcelable (getClass ().getClassLoader ());
    enabled = (parcel.readInt () == 1);
    status = parcel.readInt ();
    finished = (parcel.readInt () == 1);
  }

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    dest.writeParcelable (sound, flags);
    dest.writeInt (soundType);
    dest.writeLong (startTime);
    dest.writeLong (endTime);
    dest.writeInt (repeat ? 1 : 0);
    dest.writeParcelable (fadeIn, flags);
    dest.writeParcelable (fadeOut, flags);
    dest.writeInt (enabled ? 1 : 0);
    dest.writeInt (status);
    dest.writeInt (finished ? 1 : 0);
  }
}
