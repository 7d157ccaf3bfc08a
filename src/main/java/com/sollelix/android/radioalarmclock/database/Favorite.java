/*
 * Holds one favorite station row and its loading status text. fromCursor reads columns by fixed
 * position and fills the later fields only when the cursor has enough columns, so it serves both
 * the short and the full projection in FavoriteColumns. The Parcel constructor and writeToParcel
 * mirror each other, including statusText, which toString leaves out.
 */
package com.sollelix.android.radioalarmclock.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.R;

public class Favorite implements Parcelable {
    public int uid;
    public String type;
    public String name;
    public String channel;
    public int sort;
    public int cid;
    public String genre;
    public int status;
    public String statusText;

    public Favorite() {
    }

    /**
     * Field order must match writeToParcel exactly, or later fields are read from the wrong slot.
     */
    public Favorite(Parcel in) {
        uid = in.readInt();
        type = in.readString();
        name = in.readString();
        channel = in.readString();
        sort = in.readInt();
        cid = in.readInt();
        genre = in.readString();
        status = in.readInt();
        statusText = in.readString();
    }

    public static Favorite fromCursor(final Cursor cursor,
            final Context context) {
        final int uidIndex = 0;
        final int typeIndex = 1;
        final int titleIndex = 2;
        final int channelIndex = 3;
        final int sortIndex = 4;
        final int cidIndex = 5;
        final int genreIndex = 6;
        final int statusIndex = 7;

        Favorite channel = new Favorite();
        channel.uid = cursor.getInt(uidIndex);
        channel.type = cursor.getString(typeIndex);
        channel.name = cursor.getString(titleIndex);
        channel.channel = cursor.getString(channelIndex);
        channel.sort = cursor.getInt(sortIndex);
        // With the five summaryColumns, cid, genre and status keep their defaults of 0, null and
        // 0; with all eight columns every field is read.
        if (cursor.getColumnCount() > cidIndex) {
            channel.cid = cursor.getInt(cidIndex);
            channel.genre = cursor.getString(genreIndex);
            if (cursor.getColumnCount() > statusIndex) {
                channel.status = cursor.getInt(statusIndex);
            }
        }
        // statusText always starts as the pop_loading resource string, whatever the row holds.
        channel.statusText = context.getResources().getString(R.string.pop_loading);

        return channel;
    }

    /**
     * RadioAlarmDbHelper uses setCid, setGenre and setStatus to fill in channel data it matches
     * after reading only the summary row.
     */
    public final void setCid(int cid) {
        this.cid = cid;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setStatusText(String formatText) {
        this.statusText = formatText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(uid);
        out.writeString(type);
        out.writeString(name);
        out.writeString(channel);
        out.writeInt(sort);
        out.writeInt(cid);
        out.writeString(genre);
        out.writeInt(status);
        out.writeString(statusText);
    }

    @Override
    public String toString() {
        return "Favorite [uid=" + uid + ", type=" + type + ", name=" + name
                + ", channel=" + channel + ", sort=" + sort + ", cid=" + cid
                + ", genre=" + genre + ", status=" + status + "]";
    }

    /**
     * Framework entry point for rebuilding favorites from parcels through FavoriteCreator.
     */
    public static final Parcelable.Creator<Favorite> CREATOR =
            new FavoriteCreator();
}
