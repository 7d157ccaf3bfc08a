/*
 * Opens the app's SQLite database through one shared helper, creates its five tables and carries
 * favorites across schema upgrades. On upgrade it copies the favorite rows into the favorites
 * field, drops the favorite table (and the alarm table below version 4) and recreates missing
 * tables. It then matches each saved favorite against the channels table and reinserts it with the
 * matched id, genre and status. loadFavorites, updateChannelInfo and insertFavorites share the
 * favorites field, so they must run in that order within one upgrade.
 */
package com.sollelix.android.radioalarmclock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;

import java.util.ArrayList;

public final class RadioAlarmDbHelper extends SQLiteOpenHelper {
    private static final String primaryKeyType =
            "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    private static final String integerType = "INTEGER";
    private static final String textType = "TEXT";
    private static final String dateType = "DATE";

    /**
     * getInstance creates this on first use, and it keeps the context from that first call;
     * contexts passed on later calls are ignored.
     */
    private static RadioAlarmDbHelper instance;

    private Context context;
    private ArrayList<Favorite> favorites = new ArrayList<Favorite>();

    /**
     * Synchronized so that concurrent first calls cannot build two helpers.
     */
    public static synchronized RadioAlarmDbHelper getInstance(final Context context) {
        if (RadioAlarmDbHelper.instance == null) {
            RadioAlarmDbHelper.instance = new RadioAlarmDbHelper(context);
        }

        return RadioAlarmDbHelper.instance;
    }

    private RadioAlarmDbHelper(final Context context) {
        // Version 7: opening a database stored with a lower version makes the platform call
        // onUpgrade.
        super(context, "radioalarm.db", null, 7);

        this.context = context;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        DebugLogger.warn("DBHelper", "========== onUpgrade() ========= >> oldVersion : " + oldVersion
                        + "  >> newVersion : " + newVersion);

        // Any rising version rebuilds the favorite table the same way, whatever the starting
        // version.
        if (oldVersion < newVersion) {
            if (!favorites.isEmpty()) {
                favorites.clear();
            }

            // The rows must be read before the DROP below, or every favorite is lost.
            favorites = loadFavorites(db);

            db.execSQL("DROP TABLE IF EXISTS favorite");
            // Databases older than version 4 also lose all their alarms; newer ones keep their
            // alarm rows.
            if (oldVersion < 4) {
                db.execSQL("DROP TABLE IF EXISTS alarm");
            }

            // Every CREATE uses IF NOT EXISTS, so only dropped tables are rebuilt, and channels,
            // scrap and topstation keep their rows.
            createTables(db);
            updateChannelInfo(db);

            Preferences sharedPreferences = new Preferences(context);
            sharedPreferences.remove("TOP100_DB_LAST_UPDATED_DATE");
        }
    }

    private static void createTables(final SQLiteDatabase db) {
        // All five CREATE statements commit together.
        db.beginTransaction();

        // The column order here differs from FavoriteColumns. Favorite.fromCursor reads by the
        // projection's order, not the table's, so the difference is harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorite ("
                + "uid " + primaryKeyType + ","
                + "type " + textType + ","
                + "status " + integerType + ","
                + "name " + textType + ","
                + "channel " + textType + ","
                + "sort " + integerType + ","
                + "cid " + integerType + ","
                + "genre " + textType
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS channels ("
                + "id " + integerType + " PRIMARY KEY,"
                + "title " + textType + ","
                + "url " + textType + ","
                + "status " + integerType + ","
                + "countryName " + textType + ","
                + "topCount " + integerType + ","
                + "latitude " + textType + ","
                + "longitude " + textType + ","
                + "frequency " + textType + ","
                + "updateDate " + textType + ","
                + "genre " + textType + ","
                + "platforms " + textType + ","
                + "type " + textType + ","
                + "regionName " + textType
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS alarm ("
                + "id " + primaryKeyType + ","
                + "name " + textType + ","
                + "alarmTime " + dateType + ","
                + "status " + integerType + ","
                + "sort " + integerType + ","
                + "soundMode " + textType + ","
                + "soundUri " + textType + ","
                + "soundName " + textType + ","
                + "repeat " + textType + ","
                + "snooze " + integerType + ","
                + "alarmVolume " + integerType + ","
                + "incVolume " + integerType + ","
                + "fixedVolume " + integerType + ","
                + "withVibrate " + integerType + ","
                + "shakeCount " + integerType
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS scrap ("
                + "uid " + primaryKeyType + ","
                + "type " + textType + ","
                + "title " + textType + ","
                + "channel " + textType + ","
                + "genre " + textType + ","
                + "insertDate " + textType
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS topstation ("
                + "uid " + primaryKeyType + ","
                + "cid " + integerType
                + ");");

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads only the summary columns, ordered by sort, so the returned favorites have cid, genre
     * and status at their defaults until updateChannelInfo fills them.
     */
    private ArrayList<Favorite> loadFavorites(final SQLiteDatabase db) {
        ArrayList<Favorite> favorites = new ArrayList<Favorite>();
        Cursor cursor = db.query("favorite",
                FavoriteColumns.summaryColumns, null, null, null,
                null, "sort");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                favorites.add(Favorite.fromCursor(cursor, context));
            }

            cursor.close();
        }

        return favorites;
    }

    /**
     * One ContentValues is reused, and every key is overwritten on each pass, so no value leaks
     * between rows. uid is left out so that AUTOINCREMENT assigns fresh ids, and rows go in list
     * order, which follows the old sort column.
     */
    private void insertFavorites(final SQLiteDatabase db) {
        if (!favorites.isEmpty()) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < favorites.size(); i++) {
                values.put("type", favorites.get(i).type);
                values.put("name", favorites.get(i).name);
                values.put("channel", favorites.get(i).channel);
                values.put("cid", favorites.get(i).cid);
                values.put("genre", favorites.get(i).genre);
                values.put("sort", favorites.get(i).sort);
                values.put("status", favorites.get(i).status);

                db.insert("favorite", null, values);
            }
        }
    }

    /**
     * For each saved favorite, looks up channels whose url equals the favorite's channel or whose
     * title equals its name. It stores the result on the favorite before insertFavorites writes
     * all of them.
     */
    private void updateChannelInfo(final SQLiteDatabase db) {
        if (!favorites.isEmpty() && favorites.size() != 0) {
            String condition = null;
            String[] conditionArgs = null;
            // parsed values; kept from the previous favorite when the parsed text has an unexpected length
            String parsedGenre = null;
            int parsedStatus = -1;

            for (int i = 0; i < favorites.size(); i++) {
                Favorite favorite = favorites.get(i);

                condition = "url = ? or title = ?";
                conditionArgs = new String[] {favorite.channel,
                        favorite.name };

                Cursor cursor = db.query("channels",
                        new String[] { "id", "genre", "status" }, condition,
                        conditionArgs, null, null, null);

                String genre = null;
                int status = -1;
                int uid = -1;

                // When several channels match, the last row the cursor returns wins; with no
                // match, uid, genre and status stay -1, null and -1.
                while (cursor.moveToNext()) {
                    uid = cursor.getInt(0);
                    genre = cursor.getString(1);
                    status = cursor.getInt(2);

                    DebugLogger.warn("DBHelper", "Channel Uid ==> " + uid + ",  Genre ==> " + genre +
                                ",  Status ==> " + status);
                }
                cursor.close();

                String temp = null;
                // Packs the match as text, with genre defaulting to Etc, then splits it back
                // apart. A favorite with no match gives -1,Etc,-1, so it gets cid -1, genre Etc
                // and status -1.
                temp = String.valueOf(uid) + "," + 
                			((genre != null && genre.length() > 0) ? genre : "Etc") + "," + status;
                String[] tempArr = temp.split(",");
                uid = Integer.valueOf(tempArr[0]);
                if (tempArr.length >= 3) {
                	// Taking the text between the first and last commas keeps a genre that itself
                	// contains commas. For example, 12,Pop,Rock,1 splits into four parts, yet the
                	// genre comes out as Pop,Rock and the status as 1.
                	parsedGenre = temp.substring(tempArr[0].length() + 1, temp.lastIndexOf(','));
                	parsedStatus = Integer.valueOf(tempArr[tempArr.length - 1]);
                } else if (tempArr.length == 2) {
                	parsedGenre = tempArr[1];
                	parsedStatus = 0;
                }
                favorites.get(i).setCid(uid);
                favorites.get(i).setGenre(parsedGenre);
                favorites.get(i).setStatus(parsedStatus);
            }

            insertFavorites(db);
        }
    }
}
