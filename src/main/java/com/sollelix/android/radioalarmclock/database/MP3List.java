/*
 * A Parcelable record of one audio file's id, title, artist and file path, filled either from a
 * media store cursor row or from a parcel.
 */
package com.sollelix.android.radioalarmclock.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music file of the device's media store.
 */
public class MP3List implements Parcelable {
    public int id;
    public String title;
    public String artist;
    public String path;

    public MP3List() {
    }

    public MP3List(Parcel in) {
        id = in.readInt();
        title = in.readString();
        artist = in.readString();
        path = in.readString();
    }

    public static MP3List fromCursor(final Cursor cursor) {
        MP3List mp3 = new MP3List();
        // Columns are looked up by name on each call, so the cursor must include _id, title,
        // artist and _data.
        mp3.id = cursor.getInt(cursor.getColumnIndex("_id"));
        mp3.title = cursor.getString(cursor.getColumnIndex("title"));
        mp3.artist = cursor.getString(cursor.getColumnIndex("artist"));
        mp3.path = cursor.getString(cursor.getColumnIndex("_data"));
        return mp3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order the Parcel constructor reads them: the int, then the three strings.
        out.writeInt(id);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(path);
    }

    public static final Parcelable.Creator<MP3List> CREATOR = new MP3ListCreator();
}
