/*
 * Carries one scrap row between the scrap table and parcels. fromCursor looks up each column by
 * name and fills a field only when that column is in the cursor, so any projection works and
 * missing fields keep their defaults. The insert date travels as SqlDateUtils text and is parsed
 * back into a Calendar.
 */
package com.sollelix.android.radioalarmclock.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.util.SqlDateUtils;

import java.util.Calendar;

public class Scrap implements Parcelable {
    public int uid;
    public String type;
    public String title;
    public String channel;
    public String genre;
    public Calendar insertDate;

    public Scrap() {
    }

    /**
     * Reads in the same order writeToParcel writes, so both must change together.
     */
    public Scrap(Parcel in) {
        uid = in.readInt();
        type = in.readString();
        title = in.readString();
        channel = in.readString();
        genre = in.readString();
        insertDate = SqlDateUtils.parseSqlDate(in.readString());
    }

    public static Scrap fromCursor(final Cursor cursor) {
        Scrap scrap = new Scrap();

        // getColumnIndex returns -1 for a column the cursor lacks, and that field then stays 0 or
        // null.
        if (cursor.getColumnIndex("uid") != -1) {
            scrap.uid = cursor.getInt(cursor.getColumnIndex("uid"));
        }
        if (cursor.getColumnIndex("type") != -1) {
            scrap.type = cursor.getString(cursor.getColumnIndex("type"));
        }
        if (cursor.getColumnIndex("title") != -1) {
            scrap.title = cursor.getString(cursor.getColumnIndex("title"));
        }
        if (cursor.getColumnIndex("channel") != -1) {
            scrap.channel = cursor.getString(cursor.getColumnIndex("channel"));
        }
        if (cursor.getColumnIndex("genre") != -1) {
            scrap.genre = cursor.getString(cursor.getColumnIndex("genre"));
        }
        if (cursor.getColumnIndex("insertDate") != -1) {
            scrap.insertDate = 
            		SqlDateUtils.parseSqlDate(cursor.getString(cursor.getColumnIndex("insertDate")));
        }

        return scrap;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(uid);
        out.writeString(type);
        out.writeString(title);
        out.writeString(channel);
        out.writeString(genre);
        out.writeString(SqlDateUtils.formatSqlDate(insertDate));
    }

    @Override
    public String toString() {
        // insertDate is printed with Calendar's own toString, not the SQL text form used for
        // storage.
        return "Scrap [uid=" + uid + ", type=" + type + ", title=" + title
                + ", channel=" + channel + ", genre=" + genre + ", insertDate="
                + insertDate + "]";
    }

    /**
     * Framework entry point for rebuilding scraps from parcels through ScrapCreator.
     */
    public static final Parcelable.Creator<Scrap> CREATOR =
            new ScrapCreator();
}
