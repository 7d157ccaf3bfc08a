/*
 * Carries one alarm row between the alarm table, parcels and the code that builds new alarms.
 * fromCursor reads a row by fixed column position, and the Parcel constructor and writeToParcel
 * mirror each other field by field. createDefault builds a new alarm with a free numbered name,
 * set five minutes ahead. The alarm time crosses both the database and parcels as date text
 * through SqlDateUtils.
 */
package com.sollelix.android.radioalarmclock.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.SqlDateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmEntity implements Parcelable {
    public int id;
    public String name;
    public Calendar alarmTime;
    public int status;
    public int sort;
    public String soundMode;
    public String soundUri;
    public String soundName;
    /**
     * Seven comma-separated values, all zero by default; createDefault sets the same string.
     */
    public String repeat = "0,0,0,0,0,0,0";
    public int snooze;
    public int alarmVolume;
    public int incVolume;
    public int fixedVolume;
    public int withVibrate;
    public int shakeCount;

    public AlarmEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both, or every later field is read from the wrong slot.
     */
    public AlarmEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The time arrives as the text that SqlDateUtils.formatSqlDate produced on the writing
        // side.
        alarmTime = SqlDateUtils.parseSqlDate(in.readString());
        status = in.readInt();
        sort = in.readInt();
        soundMode = in.readString();
        soundUri = in.readString();
        soundName = in.readString();
        repeat = in.readString();
        snooze = in.readInt();
        alarmVolume = in.readInt();
        incVolume = in.readInt();
        fixedVolume = in.readInt();
        withVibrate = in.readInt();
        shakeCount = in.readInt();
    }

    public static AlarmEntity createDefault(Context context) {
        AlarmEntity alarmEntity = new AlarmEntity();

        String name;
        Calendar time = Calendar.getInstance();

        // Loads every existing alarm so the new name does not clash with any of them.
        ArrayList<AlarmEntity> items = new ChannelDatabase(context).open().getAlarms();

        // Finds the lowest suffix not in use. Each match bumps i and restarts the scan over all
        // alarms, and a full pass with no match ends the loop. With existing names made of the
        // setting_alarm string followed by 1 and 2, i goes 1, 2, 3 and the new name ends in 3.
        int i = 1;
        while (true) {
            boolean isAlarmNameExist = false;
            for (AlarmEntity tmp : items) {
                if (tmp.name.equals(context.getResources().getString(
                        R.string.setting_alarm)
                        + i)) {
                    i++;
                    isAlarmNameExist = true;
                    break;
                }
            }

            if (!isAlarmNameExist) {
                break;
            }
        }

        name = context.getResources().getString(R.string.setting_alarm) + i;
        // The default time is five minutes after the current moment, to the millisecond.
        time.setTimeInMillis(System.currentTimeMillis());
        time.add(Calendar.MINUTE, 5);

        alarmEntity.name = name;
        alarmEntity.alarmTime = time;
        alarmEntity.status = 1;
        alarmEntity.sort = 0;
        alarmEntity.soundMode = "S";
        alarmEntity.soundUri = "1";
        alarmEntity.soundName = "1";
        alarmEntity.repeat = "0,0,0,0,0,0,0";
        alarmEntity.snooze = 2;
        alarmEntity.alarmVolume = 50;
        alarmEntity.incVolume = 0;
        alarmEntity.fixedVolume = 0;
        alarmEntity.withVibrate = 0;
        alarmEntity.shakeCount = 6;

        return alarmEntity;
    }

    /**
     * Reads the row under the cursor by position, so the query must project columns in the alarm
     * table's order, id, name, alarmTime and so on through shakeCount. The cursor must already sit
     * on a row.
     */
    public static AlarmEntity fromCursor(Cursor cursor) {
        final int idIndex = 0;
        final int nameIndex = 1;
        final int alarmTimeIndex = 2;
        final int statusIndex = 3;
        final int sortIndex = 4;
        final int soundModeIndex = 5;
        final int soundUri = 6;
        final int soundName = 7;
        final int repeatIndex = 8;
        final int snoozeIndex = 9;
        final int alarmVolumeIndex = 10;
        final int incVolumeIndex = 11;
        final int fixedVolumeIndex = 12;
        final int withVibrateIndex = 13;
        final int shakeCountIndex = 14;

        AlarmEntity a = new AlarmEntity();

        a.id = cursor.getInt(idIndex);
        a.name = cursor.getString(nameIndex);
        a.alarmTime = SqlDateUtils.parseSqlDate(cursor.getString(alarmTimeIndex));
        a.status = cursor.getInt(statusIndex);
        a.sort = cursor.getInt(sortIndex);
        a.soundMode = cursor.getString(soundModeIndex);
        a.soundUri = cursor.getString(soundUri);
        a.soundName = cursor.getString(soundName);
        a.repeat = cursor.getString(repeatIndex);
        a.snooze = cursor.getInt(snoozeIndex);
        a.alarmVolume = cursor.getInt(alarmVolumeIndex);
        a.incVolume = cursor.getInt(incVolumeIndex);
        a.fixedVolume = cursor.getInt(fixedVolumeIndex);
        a.withVibrate = cursor.getInt(withVibrateIndex);
        a.shakeCount = cursor.getInt(shakeCountIndex);

        return a;
    }

    /**
     * Zero tells the framework that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The alarm time is shown in the same SQL text form used for storage and parcels.
        return String
                .format("AlarmEntity [id=%d, name=%s, alarmTime=%s, status=%d, sort=%d, soundMode=%s, soundUri=%s, soundName=%s, repeat=%s, snooze=%d, alarmVolume=%d, incVolume=%d, fixedVolume=%d, withVibrate=%d, shakeCount=%d] ",
                        id, name, SqlDateUtils.formatSqlDate(alarmTime), status,
                        sort, soundMode, soundUri, soundName, repeat, snooze,
                        alarmVolume, incVolume, fixedVolume, withVibrate,
                        shakeCount);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(SqlDateUtils.formatSqlDate(alarmTime));
        out.writeInt(status);
        out.writeInt(sort);
        out.writeString(soundMode);
        out.writeString(soundUri);
        out.writeString(soundName);
        out.writeString(repeat);
        out.writeInt(snooze);
        out.writeInt(alarmVolume);
        out.writeInt(incVolume);
        out.writeInt(fixedVolume);
        out.writeInt(withVibrate);
        out.writeInt(shakeCount);
    }

    /**
     * The framework uses this to rebuild alarms from parcels through AlarmEntityCreator.
     */
    public static final Parcelable.Creator<AlarmEntity> CREATOR =
            new AlarmEntityCreator();

}
