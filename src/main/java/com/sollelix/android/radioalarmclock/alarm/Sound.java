/*
 * Parcelable description of an alarm sound: display name, data string, kind, type name and play
 * status. writeToParcel and the private Parcel constructor use the same order, name, data, kind,
 * typeName, playStatus; SoundCreator reaches that constructor through the package-visible
 * overload, whose byte argument is ignored.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class Sound implements Parcelable {
  public static int TYPE_DEFAULT = 0;
  public static int TYPE_RADIO = 1;
  public static int TYPE_MP3 = 2;
  public static final Parcelable.Creator<Sound> CREATOR = new SoundCreator ();
  private String typeName;
  private String name;
  private String data;
  private int playStatus;
  private int kind;

  public Sound () {
  }

  private Sound (Parcel parcel) {
    name = parcel.readString ();
    data = parcel.readString ();
    kind = parcel.readInt ();
    typeName = parcel.readString ();
    playStatus = parcel.readInt ();
  }

  Sound (Parcel parcel, byte marker) {
    this (parcel);
  }

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public String toString () {
    StringBuilder stringBuilder = new StringBuilder ();
    // The text holds typeName, name, data and the raw playStatus number, but not kind.
    stringBuilder.append ("type(DEFAULT,RADIO,MP3,RECORDSOUND) : ").append (typeName).append ("\n").append ("name : ").append (name).append ("\n").append ("data : ").append (data).append ("\n").append ("status(NOTYET,PLAYING,DONE) : ").append (playStatus).append ("\n");
    return stringBuilder.toString ();
  }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    dest.writeString (name);
    dest.writeString (data);
    dest.writeInt (kind);
    dest.writeString (typeName);
    dest.writeInt (playStatus);
  }
}
