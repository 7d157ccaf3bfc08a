/*
 * Wraps the app's SQLite database and the device media store behind one object, reading and
 * writing the channels, favorite, topstation, alarm and scrap tables. The constructor gets a
 * writable database from the helper and keeps it in a field that every method uses directly.
 * close() drops that handle and open() gets it again; upsertChannels, replaceTopStations and
 * refreshFavoriteChannels call open() first, while the other methods assume the handle is still
 * set. Channel queries turn rows into string-keyed maps through toChannelMap, while favorites,
 * alarms and scraps come back as entity objects built from cursors. Bulk writes run inside one
 * transaction each, and two methods read audio entries from MediaStore and check that their files
 * exist on disk.
 */
package com.sollelix.android.radioalarmclock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.provider.MediaStore;
import android.util.Log;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.SqlDateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The DBAdapter. Reads and writes to the database.
 */

public final class ChannelDatabase {
	/**
	 * Tag passed to DebugLogger when a bulk write logs a caught exception or a favorite update.
	 */
	private static final String TAG = "DBAdapter";
	/**
	 * Application context rather than the caller's, used for string resources, the content
	 * resolver, Preferences and the Favorite.fromCursor calls.
	 */
	private final Context context;
	private final boolean readOnly = false;
	
	private RadioAlarmDbHelper dbHelper;
	/**
	 * Set in the constructor, nulled by close() and restored by open(); methods that do not call
	 * open() dereference it directly, so they throw NullPointerException if used after close().
	 */
	private SQLiteDatabase database; 
	
	public ChannelDatabase(Context context){
		this.context = context.getApplicationContext();
		
		dbHelper = RadioAlarmDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Builds the map shape shared by searchChannels, getChannelsByCategory and getTopStations: the
	 * id goes under "uid", the title under "name" and the status under "type". "songInfo" starts
	 * as the pop_loading string resource.
	 */
	private Map<String, Object> toChannelMap(String id, String title, String url, String status, String countryName, String regionName, String genre) {
		Map<String, Object> channelMap = new HashMap<String, Object>();
		channelMap.put("uid", id);
		channelMap.put("url", url);
		channelMap.put("name", title);
		channelMap.put("type", status);
		channelMap.put("country", countryName);
		channelMap.put("region", regionName);
		channelMap.put("genre", genre);
		channelMap.put("songInfo", context.getResources().getString(R.string.pop_loading));
		
		return channelMap;
	}
	
	/**
	 * Only gets a new handle when close() has cleared the old one, and returns this so calls can
	 * be chained.
	 */
	public ChannelDatabase open() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		
		return this;
	}
	
	/**
	 * Exact match on the favorite channel column, which holds a stream URL (see
	 * addTopChannelsToFavorites), ordered by sort. A null channel becomes the literal "null"
	 * through String.valueOf. insertFavorite uses a non-empty result to refuse duplicates.
	 */
	public ArrayList<Favorite> getFavoritesByChannel(String channel) {
		ArrayList<Favorite> list = new ArrayList<Favorite>();
		
		String where = "channel = ?";
		
		Cursor c = database.query(
				"favorite", 
				FavoriteColumns.allColumns, 
				where, 
				new String[] { String.valueOf(channel) }, 
				null, 
				null, 
				"sort");
		
		if (c != null) {
			while (c.moveToNext()) {
				list.add(Favorite.fromCursor(c, context));
			}
			c.close();
		}
		return list;
	}

	/**
	 * type picks one of five WHERE shapes, and query is wrapped in % for a substring LIKE. For
	 * example, CHANNEL_TYPE_STATE with category "Germany" and query "jazz" gives
	 * countryName='Germany' AND title LIKE '%jazz%'. Only the channel-list shape is sorted, by
	 * title. An unrecognised type runs no query and returns an empty list.
	 */
	public ArrayList<Map<String, Object>> searchChannels(String query, String type, String category) {
		Cursor c = null;		
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		String where = "";
		String orderBy = null;
		String[] whereArgs = null;
		String[] columns = {
				"id",	
				"url",
				"title",
				"countryName",
				"regionName",
				"genre",
				"status"
		};
		
		if ("CHANNEL_TYPE_COUNTRY".equalsIgnoreCase(type)) {
			where = "title LIKE ?";
			whereArgs = new String[] { "%" + query + "%" };
			
			c = database.query(
					"channels", 
					columns, 
					where, 
					whereArgs, 
					null, 
					null, 
					null
			);
		} else if ("CHANNEL_TYPE_STATE".equalsIgnoreCase(type)) {
			where = "countryName=? AND title LIKE ?";
			whereArgs = new String[] { String.valueOf(category), "%" + query + "%" };
			c = database.query(
					"channels", 
					columns, 
					where, 
					whereArgs, 
					null, 
					null, 
					null
				);
		} else if ("CHANNEL_TYPE_GENRE".equalsIgnoreCase(type)) {				
			where = "genre = ? OR title LIKE ?";
			// Because of the OR, every channel of the genre is returned whatever its title, plus
			// channels of any genre whose title contains the query.
			whereArgs = new String[] { String.valueOf(category), "%" + query + "%" };
					
			c = database.query(
					"channels", 
					columns, 
					where, 
					whereArgs, 
					null, null, null);
				
	    } else if ("CHANNEL_TYPE_CHANNEL_LIST".equalsIgnoreCase(type)) {
			where = "(regionName=? OR countryName=?) AND title LIKE ?";
			whereArgs = new String[] { String.valueOf(category), String.valueOf(category), "%" + query + "%" };
			orderBy = "title";
				
			c = database.query(
					"channels", 
					columns, 
					where, 
					whereArgs, 
					null, 
					null,
					orderBy
				);
		} else if ("CHANNEL_TYPE_GENRE_LIST".equalsIgnoreCase(type)) {
			where = "genre = ? AND title LIKE ?";
			whereArgs = new String[] { String.valueOf(category), "%" + query + "%" };
			c = database.query(
					"channels", 
					columns, 
					where, 
					whereArgs, 
					null, null, null);
		}
		
		// where is still "" here when type matched none of the branches.
		Log.d("SearchTask", "db query:" +query+ " dbtype:" + type + ", cat:" + category + " , where="+where);
		
		if (c != null) {
			while (c.moveToNext()) {
				// Inactive channels are dropped here in Java rather than in the SQL, so only
				// status 0 rows reach the list.
				if (c.getInt(c.getColumnIndex("status")) == 0) {
					String id = c.getString(c.getColumnIndex("id"));
					String url = c.getString(c.getColumnIndex("url"));
					list.add(toChannelMap(
									id, 
									c.getString(c.getColumnIndex("title")), 
									url,
									c.getString(c.getColumnIndex("status")),
									c.getString(c.getColumnIndex("countryName")), 
									c.getString(c.getColumnIndex("regionName")), 
									c.getString(c.getColumnIndex("genre")))
					);
				}
			}
			c.close();
		}
		
		return list;
	}
	
	/**
	 * With byGenre the category is matched against genre. Otherwise it is matched against both
	 * countryName and regionName, so a name used as a country and as a region returns both sets.
	 * Rows are sorted by title, and rows whose status is not 0 are skipped.
	 */
	public ArrayList<Map<String, Object>> getChannelsByCategory(String category, boolean byGenre) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String sql = null;
		String[] sqlArgs = null;
		
		if (byGenre) {
			sql = "genre=?";
			sqlArgs = new String[] { String.valueOf(category) };
		} else {
			sql = "countryName=? OR regionName=?";
			sqlArgs = new String[] { String.valueOf(category), String.valueOf(category) };
		}
		
		String[] columns = {
				"id",				
				"url",
				"title",
				"countryName",
				"regionName",
				"genre",
				"status"	
		};
		
		Cursor c  = database.query(
				"channels",
				columns,			 
				sql,
				sqlArgs,
				null,
				null,
				"title"
			);
		
		if (c != null) {
			while (c.moveToNext()) {
				if (c.getInt(c.getColumnIndex("status")) == 0) {
					
					String id = c.getString(c.getColumnIndex("id"));
					String url = c.getString(c.getColumnIndex("url"));
					
					list.add(toChannelMap(
									id, 
									c.getString(c.getColumnIndex("title")), 
									url,
									c.getString(c.getColumnIndex("status")),
									c.getString(c.getColumnIndex("countryName")), 
									c.getString(c.getColumnIndex("regionName")), 
									c.getString(c.getColumnIndex("genre")))
					);
				}
			}
			c.close();
		}
		return list;
	}

	/**
	 * loadSelf true returns types 'self' and 'self_on'; false returns every type except 'self', so
	 * 'self_on' rows appear in both lists. Rows with a NULL type match neither, because <> against
	 * NULL is not true in SQL. Ordering by sort and then uid makes ties stable.
	 */
	public ArrayList<Favorite> getFavoritesByType(boolean loadSelf) {
		ArrayList<Favorite> list = new ArrayList<Favorite>();
		String where;
		
		if (loadSelf) {
			where = "type == 'self' or type == 'self_on'";
		} else {
			where = "type <> 'self'";
		}
		
		Cursor c = database.query(
				"favorite",
				FavoriteColumns.allColumns, 
				where, 
				null, 
				null,
				null, 
				"sort,uid"
				);
		
		if (c != null) {
			while (c.moveToNext()) {
				list.add(Favorite.fromCursor(c, context));
			}
			c.close();
		}
		
		
		return list;
	}
	
	/**
	 * Returns the names available under a category level: countries ordered by how many active
	 * channels each has (most first), regions of one country in alphabetical order, or genres in
	 * alphabetical order. Null, empty and whitespace-only names are dropped. An unrecognised type
	 * returns null, not an empty list.
	 */
	public List<?> getDistinctValues(String type, String category) {
		Cursor c  = null;
		List<String> list = null;
		
		if ("CHANNEL_TYPE_COUNTRY".equalsIgnoreCase(type)) {
			list = new LinkedList<String>();
			
			c = database.query(
					"channels", new String[] {"countryName"}, 
					"status=?", new String[] {"0"}, "countryName", null, 
					"COUNT(countryName) DESC");
		} else if ("CHANNEL_TYPE_STATE".equalsIgnoreCase(type)) {
			list = new ArrayList<String>();
			c = database.query(
					"channels", 
					new String[] { "regionName" }, 
					"status=? AND countryName=?" , 
					new String[] { "0", category }, 
					null, 
					null, 
					"regionName ASC"
				);
		} else if ("CHANNEL_TYPE_GENRE".equalsIgnoreCase(type)) {
			list = new LinkedList<String>();
			String where = null;
			String[] whereArgs = null;
			
			// A null category lists every genre that has active channels.
			if (category != null) {
				where = "status=? AND genre = ?";
				whereArgs = new String[] {"0", category};
			} else {
				where = "status=?";
				whereArgs = new String[] {"0"};
			}
			
			c =  database.query(
					"channels", 
					new String[] {"genre"}, 
					where, 
					whereArgs, 
					"genre", 
					null, 
					"genre"
				);
		}
		
		if (c != null) {
			String resultString;
			while (c.moveToNext()) {
				resultString = c.getString(0);
				
				// The region query has no GROUP BY, so the same region arrives once per channel;
				// this contains check keeps only its first occurrence.
				if (!list.contains(resultString)) {
					if (resultString != null && !"".equalsIgnoreCase(resultString.trim())) {
						list.add(resultString);
					}
				}
			}
			c.close();
		}
		
		return list;
	}
	
	/**
	 * Keys are the raw column names (type, title, url, genre, status) with string values, unlike
	 * toChannelMap's renamed keys. An unknown id gives an empty map.
	 */
	public Map<String, Object> getChannelById(int channelId) {
		String[] columns = {
				"type",
				"title",
				"url",
				"genre",
				"status"
		};
		
		String where = "id = ? ";
		String[] whereArgs = { String.valueOf(channelId) };
		
		Cursor c  = database.query("channels", columns, where, whereArgs, null, null,null);
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		if (c.moveToFirst()) {
			int columnCount = c.getColumnCount();
			
			for(int i=0;i<columnCount;i++) {
				resultMap.put(c.getColumnName(i), c.getString(i));
			}
		}
		c.close();
		
		return resultMap;
	}

	/**
	 * Copies the `count` highest-topCount active channels into favorite. A null country defaults
	 * to "United Kingdom", and a blank or whitespace-only country drops the country filter. Rows
	 * are inserted without the existing-URL check that insertFavorite performs, and no sort value
	 * is set.
	 */
	public void addTopChannelsToFavorites(String countryName, int count) {
		String column[] = {
				"id",
				"type",
				"title",
				"url",
				"genre"
			};
		
		if (countryName == null) {
			countryName = "United Kingdom";
		}
		
		String where = "status=0 AND countryName=?";
		String[] whereArgs = { countryName };
		
		if (countryName.trim().length() == 0) {
			where = "status=0";
			whereArgs = null;
		}
		
		String orderBy = "topCount DESC";
		// The limit goes to the query as text; count 5 produces LIMIT 5.
		String limit = ""+count;
		
		Cursor cur = database.query(
				"channels", 
				column, 
				where, 
				whereArgs, 
				null, 
				null, 
				orderBy, 
				limit
			);
		
		if (cur != null) {

			ContentValues cv;
			
			while(cur.moveToNext()) {
				cv = new ContentValues();
				
				cv.put("type", cur.getString(cur.getColumnIndex("type")));
				cv.put("name", cur.getString(cur.getColumnIndex("title")));
				// favorite.channel receives the channel URL and favorite.cid the channel id. cid
				// is the link that refreshFavoriteChannels and getFavoriteByChannelId follow back
				// to channels.
				cv.put("channel", cur.getString(cur.getColumnIndex("url")));
				cv.put("cid", cur.getString(cur.getColumnIndex("id")));
				cv.put("genre", cur.getString(cur.getColumnIndex("genre")));
				cv.put("status", "0");
				
				database.insert("favorite", null, cv);			
			}
			
			cur.close();
		}
	}

	/**
	 * Every value, numbers included, is bound as a string, with alarmTime formatted through
	 * SqlDateUtils. SQLiteStatement.bindString throws IllegalArgumentException on null, so name,
	 * soundMode, soundUri, soundName and repeat must be non-null. executeInsert returns -1 on
	 * failure, which becomes false.
	 */
	public boolean insertAlarm(AlarmEntity alarm) {
		
		final String sql = "INSERT INTO alarm ('name','alarmTime','status','sort', 'soundMode', 'soundUri', 'soundName', 'repeat', 'snooze', 'alarmVolume', 'incVolume', 'fixedVolume', 'withVibrate', 'shakeCount') "
						+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindString(1, alarm.name);
		stmt.bindString(2, SqlDateUtils.formatSqlDate(alarm.alarmTime));
		stmt.bindString(3, String.valueOf(alarm.status));
		stmt.bindString(4, String.valueOf(alarm.sort));
		stmt.bindString(5, alarm.soundMode);
		stmt.bindString(6, alarm.soundUri);
		stmt.bindString(7, alarm.soundName);
		stmt.bindString(8, alarm.repeat);
		stmt.bindString(9, String.valueOf(alarm.snooze));
		stmt.bindString(10, String.valueOf(alarm.alarmVolume));
		stmt.bindString(11, String.valueOf(alarm.incVolume));
		stmt.bindString(12, String.valueOf(alarm.fixedVolume));
		stmt.bindString(13, String.valueOf(alarm.withVibrate));
		stmt.bindString(14, String.valueOf(alarm.shakeCount));
		
		long rowid = stmt.executeInsert();		
		
		return rowid > -1L;		
	}
	
	/**
	 * Returns false and writes nothing when any favorite already has the same channel string.
	 * genre null is stored as "", while sort, cid and status are bound as integers. type, name and
	 * channel must be non-null for bindString.
	 */
	public boolean insertFavorite(Favorite favorite) {	
		
		boolean success = true;		
		ArrayList<Favorite> list = getFavoritesByChannel(favorite.channel);						
		
		if (list.size() > 0) {
			success = false;
		} else {
			final String sql = "INSERT INTO favorite ('type','name','channel','sort', 'cid', 'genre', 'status') "
					+ "VALUES (?,?,?,?,?,?,?)";
			
			SQLiteStatement stmt =database.compileStatement(sql);
			stmt.bindString(1, favorite.type);
			stmt.bindString(2, favorite.name);
			stmt.bindString(3, favorite.channel);
			stmt.bindLong(4, favorite.sort);
			stmt.bindLong(5, favorite.cid);
			stmt.bindString(6, favorite.genre == null ? "" : favorite.genre);
			stmt.bindLong(7, favorite.status);		
			
			stmt.execute();
		}
		
		return success;
	}
	
	/**
	 * Always returns true; a failure surfaces as an exception from execute() instead. A null genre
	 * is stored as "".
	 */
	public boolean insertScrap(Scrap scrap) {
		
		final String sql = "INSERT INTO scrap ('type','title','channel','genre', 'insertDate') VALUES (?,?,?,?,?)";
		
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindString(1, scrap.type);
		stmt.bindString(2, scrap.title);
		stmt.bindString(3, scrap.channel);
		stmt.bindString(4, scrap.genre == null ? "" : scrap.genre);
		stmt.bindString(5, SqlDateUtils.formatSqlDate(scrap.insertDate));
		
		stmt.execute();
		
		return true;
	}
	
	/**
	 * Insert or Update channels from scraped channel information
	 */
	public boolean upsertChannels(List<ContentValues> contentList) {
		int queryResult = 0;		
		// Reacquires the handle if close() cleared it. All rows are then written in one
		// transaction, so they commit together.
		open();		
		database.beginTransaction();
		
		for (ContentValues cv : contentList) {
			String id = cv.getAsString("id");	    	
	    	
	    	try {
				// Each ContentValues must carry "id". The row with that id is updated first, and
				// only when zero rows match is it inserted as new.
				queryResult = database.update(
						"channels", 
						cv, 
						"id=?", 
						new String[]{id}
				);	    		
				
				if (queryResult <= 0) {
					database.insert(
							"channels", 
							null, 
							cv
					);
				}
			} catch (Exception e) {
				// A failing row is logged and skipped; the transaction is still marked successful
				// below, so the other rows commit and the method returns true.
				DebugLogger.error(TAG, e);
			}
		}		
		
		database.setTransactionSuccessful();		
		database.endTransaction();		
		
		return true;
	}

	/**
	 * Returns -1 when no channel has the URL. If several match, the first row SQLite returns is
	 * used, since no order is given.
	 */
	public int getChannelIdByUrl(String channelUrl) {
		
		String where = "url=?";   
    	int cid = -1;    	
    	
    	Cursor cs = database.query(
    			"channels",
    			new String[]{"id"}, 
    			where, 
    			new String[]{String.valueOf(channelUrl)}, 
    			null, 
    			null, 
    			null, 
    			null
    		);
    	
    	if (cs != null) {
    		if (cs.getCount() > 0) {
    			cs.moveToFirst();
    			cid = cs.getInt(0);
    		}
    		cs.close();
    	}
    	
    	return cid;
	}

	/**
	 * The integer id is concatenated into the WHERE clause. The result is null when no favorite
	 * points at that channel, or the first matching row otherwise.
	 */
	public Favorite getFavoriteByChannelId(int cid) {		
		String where = "cid = "+cid;
		
		Cursor cs = database.query(
				"favorite", 
				FavoriteColumns.allColumns, 
				where, 
				null, 
				null, 
				null, 
				null);
		
		Favorite favorite = null;
		
		if (cs.getCount() > 0) {
			if (cs.moveToFirst()) {
				favorite = Favorite.fromCursor(cs, context);
			} 
		}
		
		cs.close();
		
		return favorite;
	}

	/**
	 * Get list of top stations
	 */
	public ArrayList<Map<String, Object>> getTopStations(String category, boolean byGenre) {
		// Joins channels to topstation on channels.id = topstation.cid, keeps active channels and
		// orders by topstation.uid. When category names the top level itself, no further filter is
		// applied and up to 100 rows come back; otherwise the category narrows the rows and the
		// limit stays 30.
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();		

		final String joinedTables = "channels, topstation";
		final String orderBy = "topstation" + String.format(".%s", "uid");
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		qb.setTables(joinedTables);
		qb.appendWhere("channels" + String.format(".%s", "id") + " = "
				+ "topstation" + String.format(".%s", "cid"));
		qb.appendWhere(" AND " + "channels" + String.format(".%s", "status") + " = 0");		
		
		String[] projectionIn = new String[]{
				String.format("%s.%s", "channels", "id"),
				String.format("%s.%s", "channels", "title"),
				String.format("%s.%s", "channels", "url"),
				String.format("%s.%s", "channels", "countryName"),
				String.format("%s.%s", "channels", "regionName"),
				String.format("%s.%s", "channels", "genre"),
				String.format("%s.%s", "channels", "status"),
				};
		
		String qCategory;
		String limit = "30";		
		
		if (byGenre) {
			qCategory = "CHANNEL_TYPE_GENRE";
		} else {
			qCategory = "CHANNEL_TYPE_COUNTRY";
		}
		
		// Example: byGenre false and category "CHANNEL_TYPE_COUNTRY" matches here, giving limit
		// 100. Category "France" instead adds the country/region filter below with limit 30.
		if (qCategory.equalsIgnoreCase(category)) {
			limit = "100";
		} else {
			// category by country
			if (!byGenre) {
				qb.appendWhere(" AND (" + "channels" + String.format(".%s", "countryName") + " = ");
				// appendWhereEscapeString adds the value as a quoted SQL string literal with its
				// quotes escaped, so the category is matched as text.
				qb.appendWhereEscapeString(String.valueOf(category));
				qb.appendWhere(" OR regionName = ");
				qb.appendWhereEscapeString(String.valueOf(category));
				qb.appendWhere(")");
			} else {
			// category by genre
				qb.appendWhere(" AND " + "channels" + String.format(".%s", "genre") + " = ");
				qb.appendWhereEscapeString(String.valueOf(category));
				limit = "30";
			}
		}
		
		Cursor cursor = qb.query(
				database, 
				projectionIn, 
				null, 
				null, 
				null, 
				null, 
				orderBy, 
				limit
		);
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				
				list.add(toChannelMap(
								id, 
								cursor.getString(cursor.getColumnIndex("title")), 
								url,
								cursor.getString(cursor.getColumnIndex("status")),
								cursor.getString(cursor.getColumnIndex("countryName")), 
								cursor.getString(cursor.getColumnIndex("regionName")), 
								cursor.getString(cursor.getColumnIndex("genre")))
				);
			}
			cursor.close();
		}
		
		return list;
	}
	
	public void close(){
		// the helper and its database are shared by every ChannelDatabase: only this object's handle is let go
		if (database != null) {
			database = null;
		}
	}
	
	/**
	 * Uses the same binding order and null rules as insertAlarm, with id as parameter 15. An id
	 * that matches no row changes nothing and raises no error.
	 */
	public void updateAlarm(AlarmEntity alarm){		
		final String sql = "UPDATE alarm SET 'name'=?, 'alarmTime'=?, 'status'=?, 'sort'=?, 'soundMode'=?, 'soundUri'=?, 'soundName'=?, 'repeat'=?, 'snooze'=?, 'alarmVolume' =?, 'incVolume'=?, 'fixedVolume'=?, 'withVibrate'=?, 'shakeCount'=?"
				+ " WHERE id == ?";
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindString(1, alarm.name);
		stmt.bindString(2, SqlDateUtils.formatSqlDate(alarm.alarmTime));
		stmt.bindString(3, String.valueOf(alarm.status));
		stmt.bindString(4, String.valueOf(alarm.sort));
		stmt.bindString(5, alarm.soundMode);
		stmt.bindString(6, alarm.soundUri);
		stmt.bindString(7, alarm.soundName);
		stmt.bindString(8, alarm.repeat);
		stmt.bindString(9, String.valueOf(alarm.snooze));
		stmt.bindString(10, String.valueOf(alarm.alarmVolume));
		stmt.bindString(11, String.valueOf(alarm.incVolume));
		stmt.bindString(12, String.valueOf(alarm.fixedVolume));
		stmt.bindString(13, String.valueOf(alarm.withVibrate));
		stmt.bindString(14, String.valueOf(alarm.shakeCount));
		stmt.bindString(15, String.valueOf(alarm.id));
		
		stmt.execute();
	}
	
	/**
	 * Matches by uid and rewrites every stored field except status, which keeps its old value.
	 */
	public void updateFavorite(Favorite favorite) {

			final String sql = "UPDATE favorite SET 'type'=?,'name'=?,'channel'=?,'sort'=?,'cid'=?,'genre'=?"
					+ " WHERE uid == ?";				
			
			SQLiteStatement stmt = database.compileStatement(sql);
			
			stmt.bindString(1, favorite.type);
			stmt.bindString(2, favorite.name);
			stmt.bindString(3, favorite.channel);
			stmt.bindLong(4, favorite.sort);
			stmt.bindLong(5, favorite.cid);
			stmt.bindString(6, favorite.genre == null ? "" : favorite.genre);
			stmt.bindLong(7, favorite.uid);
			
			stmt.execute();
	}

	/**
	 * Only the country type runs a query: it is true when any active channel of that country has a
	 * regionName other than "". The state type and any unrecognised type return false.
	 */
	public boolean hasRegion(String type, String category) {
		
		Cursor c = null;
		boolean hasRegion = false;
		
		if ("CHANNEL_TYPE_COUNTRY".equalsIgnoreCase(type)) {			
			String where = "countryName=? AND status=0";
			
			c= database.query(
					"channels", 
					new String[] { "regionName" }, 
					where, 
					new String[] { String.valueOf(category) }, 
					null, 
					null, 
					null
			);
		} else if ("CHANNEL_TYPE_STATE".equalsIgnoreCase(type)) {
			return hasRegion;
		}
		
		if (c != null) {
			while (c.moveToNext()) {
				if (!"".equalsIgnoreCase(c.getString(0))) {
					hasRegion = true;
					break;
				}
			}
			c.close();
		}
		
		return hasRegion;
	}

	/**
	 * The delete and the inserts share one transaction. If the loop throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls back, restoring the old rows,
	 * and the method returns false. SQLiteDatabase.insert reports ordinary SQL errors by returning
	 * -1 rather than throwing, so those do not roll back.
	 */
	public boolean replaceTopStations(List<ContentValues> contentList) {
		boolean success = true;
		
		open();
		
		database.beginTransaction();
		database.delete("topstation", null, null);
		
		try {
			for (ContentValues cv : contentList) {
				database.insert("topstation", null, cv);
			}
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
			DebugLogger.error(TAG, e);
			success = false;
		}
		
		database.endTransaction();
		
		return success;
	}

	/**
	 * Get next available sort order for favorites.
	 * For empty database should return 0.
	 */
	public int getNextFavoriteSort() {
		// Reads the last row ordered by sort and then uid among non-'self' favorites, which holds
		// the highest sort. Example: a highest sort of 4 gives 5, a highest sort of 0 gives 1, and
		// no rows gives 0.
		Cursor queryResult = null;
		int sort = 0;
		
		queryResult = database.query(
				"favorite",
				FavoriteColumns.allColumns, 
				"type <> 'self'", null, null, null, 
				"sort,uid"
				);
		
		if (queryResult != null) {
			if (queryResult.getCount() > 0) {
				queryResult.moveToLast();
				
				Favorite favorite = Favorite.fromCursor(queryResult, context);
				sort = favorite.sort;
				if (sort == 0) {
					sort = 1;
				} else {
					sort ++;
				}
				queryResult.close();
			} else {
				sort = 0;	
			}
			
			queryResult.close();
		}
		return sort;
	}

	/**
	 * Deletes by uid; an unknown uid deletes nothing.
	 */
	public void deleteFavorite(int uid) {
		final String sql = "DELETE FROM favorite WHERE uid=?";
		
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindLong(1, uid);
		
		stmt.execute();
	}

	/**
	 * Counts every channel row whatever its status, by loading a cursor over all columns and
	 * reading its size.
	 */
	public int getChannelCount() {
		Cursor ch = database.query(
				"channels", 
				null, 
				null, 
				null, 
				null, 
				null, 
				null
		);
		
		int recordCount = 0;
		
		if (ch != null) {
			recordCount = ch.getCount();
			ch.close();
		}
		
		return recordCount;
	}

	public void deleteAlarm(int id) {		
		final String sql = "DELETE FROM alarm WHERE id=?";	    	  
		
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindLong(1, id);
		
		stmt.execute();
	}

	/**
	 * Method to get an audio file from library
	 */
	public String getAudioFilePath(int id) {
		
		String[] columns = { "_id", "_data", "is_music" };	
		String where = "_id=" + id ;
		String resolveSortOrder = "artist";
		
		String filePath = null;
		
			
		Cursor mCur = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				columns, 
				where, 
				null, 
				resolveSortOrder
		);
		
		Cursor mCurInternal = context.getContentResolver().query(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 
				columns, 
				where, 
				null, 
				resolveSortOrder
		);
		
		if ((mCurInternal != null) || (mCur != null)) {			
			if (mCurInternal != null) {
				if (mCurInternal.moveToFirst()) {
					
					do {
						filePath = mCurInternal.getString(1);				
						File f =new File(filePath.trim());
						if(! f.exists())
							filePath=null;				
					} while (mCurInternal.moveToNext());
				}
				mCurInternal.close();
			}
			
			if (mCur != null) {
				if (mCur.moveToFirst()) {
					
					do {
						filePath = mCur.getString(1);
						File f =new File(filePath.trim());
						if(! f.exists())
							filePath=null;				
					} while (mCur.moveToNext());
				}
				
				mCur.close();
			}
		}
		
		return filePath;
	}

	/**
	 * This method should be use to update cached data for favorite channels.
	 */
	public void refreshFavoriteChannels() {				
		// Copies each linked channel's current title, url, genre and status into favorite.name,
		// channel, genre and status. The link is favorite.cid = channels.id, and favorites with no
		// matching channel are left as they are.
		Cursor cur = null;	
		String table1 = "channels";
		String table2 = "favorite";		
		
		open();		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// These indexes follow the order of projectionIn below, so reordering the projection
		// requires changing them too.
		final int TABLE1ID = 0;
		final int TABLE1NAME = 1;
		final int TABLE1URL = 2;
		final int TABLE1GENRE = 3;
		final int TABLE1STATUS = 4;
		
		String joinedTables = table1+", "+table2;		
		qb.setTables(joinedTables);
		qb.appendWhere(table1+String.format(".%s", "id")
				+ " = "+ table2 + String.format(".%s", "cid"));

		String projectionIn[] = new String[]{
				String.format("%s.%s", table1, "id"),	
				String.format("%s.%s", table1, "title"),
				String.format("%s.%s", table1, "url"),				
				String.format("%s.%s", table1, "genre"),
				String.format("%s.%s", table1, "status")				
		};
		
		cur = qb.query(database, projectionIn, null, null, null, null, null);
		
		// A transaction is only opened when the join returned rows; with no rows it only closes
		// the cursor.
		if (cur != null && cur.getCount() > 0) {			
			database.beginTransaction();
			
			ContentValues cv = new ContentValues();
			while (cur.moveToNext()) {
				String cid[] = {String.valueOf(cur.getInt(TABLE1ID))};
				cv.put("cid", cur.getInt(TABLE1ID));
				cv.put("name", cur.getString(TABLE1NAME));
				cv.put("channel", cur.getString(TABLE1URL));
				cv.put("genre", cur.getString(TABLE1GENRE));
				cv.put("status", cur.getInt(TABLE1STATUS));
				
				int res = 0;
				
				try {
					// Updates every favorite carrying this cid. A failure is logged and that row
					// is skipped, while the rest of the transaction still commits.
					res = database.update(table2, cv, "cid=?", cid);	
					
					if (res > 0) {
						DebugLogger.debug(TAG, "Favorite DB Update ====>  ID : " 
								+ cv.getAsInteger("cid")+ ", Name : "
								+ cv.getAsString("name")+ ", Genre: " + cv.getAsString("genre") );	
					}			
				} catch (Exception e) {
					DebugLogger.error(TAG, e);
				}	
				
				// Cleared so the one ContentValues can be reused on the next row.
				cv.clear();
			}
			
			database.setTransactionSuccessful();		
			database.endTransaction();		
		}
		if (cur != null) {
			cur.close();
		}
	}

	/**
	 * Save last played station to shared preference
	 * 
	 */	
	public void saveLastPlayed() {
		// Loads all favorites, 'self' types included, in sort order. The first, lowest-sort
		// favorite has its URL and name saved as the last-played station, and nothing is written
		// when there are no favorites.
		List<Favorite> favoriteList = new ArrayList<Favorite>();
		
		Cursor c = database.query(
				"favorite", 
				FavoriteColumns.allColumns, 
				null, null, null, 
				null, 
				"sort"
		);
		
		if (c != null) {
			while (c.moveToNext()) {
				favoriteList.add(Favorite.fromCursor(c, context));
			}
			
			c.close();
			
			if (!favoriteList.isEmpty()) {
				Favorite firstFavorite = favoriteList.get(0);
				
				Preferences mPref = new Preferences(context);
				mPref.putString("last_played_url_key", firstFavorite.channel);
				mPref.putString("last_played_station_key", firstFavorite.name);
			}
		}
	}

	/**
	 * Deletes by uid; an unknown uid deletes nothing.
	 */
	public void deleteScrap(int uid) {
		final String sql = "DELETE FROM scrap WHERE uid=?";
		SQLiteStatement stmt = database.compileStatement(sql);
		stmt.bindLong(1, uid);
		
		stmt.execute();
	}

	/**
	 * Loads every column of every alarm in sort order, and AlarmEntity.fromCursor reads each row.
	 */
	public ArrayList<AlarmEntity> getAlarms() {
		ArrayList<AlarmEntity> list = new ArrayList<AlarmEntity>();
		
		Cursor c = database.query(
				"alarm", 
				null, 
				null, 
				null, 
				null, 
				null, 
				"sort"
		);
		
		if (c != null) {
			while (c.moveToNext()) {	
				list.add(AlarmEntity.fromCursor(c));
			}
			c.close();
		}
		
		return list;
	}
	
	/**
	 * Empties the alarm table in one statement.
	 */
	public void deleteAllAlarms() {		
		final String sql = "DELETE FROM alarm"; 
		
		SQLiteStatement stmt = database.compileStatement(sql);		
		stmt.execute();
	}
	
	/**
	 * Only rows with status 1 are loaded, in sort order.
	 */
	public ArrayList<AlarmEntity> getActiveAlarms() {
		ArrayList<AlarmEntity> list = new ArrayList<AlarmEntity>();
		Cursor c = database.query(
				"alarm", 
				null, 
				"status=1", 
				null, 
				null, 
				null, 
				"sort"
				);
		
		while (c.moveToNext()) {						
			list.add(AlarmEntity.fromCursor(c));
		}
		
		c.close();
		
		return list;
	}

	/**
	 * The external collection is read whole, but the internal one only where the title ends in
	 * ".mp3" (LIKE ignores ASCII case). From both, only rows with is_music 1 whose _data file
	 * exists are kept. Internal entries come first in the list, then external ones, each block
	 * sorted by artist.
	 */
	public ArrayList<MP3List> getLocalMp3Files() {
		ArrayList<MP3List> list = new ArrayList<MP3List>();
		
		String[] columns = { "_id", "title", "artist", "_data", "is_music" };
		Cursor mCur = null;
		Cursor mCurInternal = null;
		
		mCur = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				columns, 
				null,
				null, 
				"artist"
		);
		
		mCurInternal = context.getContentResolver().query(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 
				columns, 
				"title like '%.mp3'", 
				null, 
				"artist"
		);
		
		if ((mCurInternal != null) || (mCur != null)) {
			if (mCurInternal != null) {
				if (mCurInternal.moveToFirst()) {							
					// Column indexes are looked up once before the loop instead of on every row.
					final int isMusic = mCurInternal.getColumnIndex("is_music");
					final int musicData =  mCurInternal.getColumnIndex("_data");
					do {
						int isMusicFromCursor = mCurInternal.getInt(isMusic);						
						String filePath=null;
						if (isMusicFromCursor == 1) {
							filePath = mCurInternal.getString(musicData);
							File f =new File(filePath.trim());
							if (f.exists())
								list.add(MP3List.fromCursor(mCurInternal));
						}						
					} while (mCurInternal.moveToNext());
				}
				
				mCurInternal.close();
			}
			
			if (mCur != null) {
				if (mCur.moveToFirst()) {
					final int isMusic = mCur.getColumnIndex("is_music");
					final int musicData = mCur.getColumnIndex("_data");
					do {						
						int isMusicFromCursor = mCur.getInt(isMusic);
						
						String filePath =null;					
						if (isMusicFromCursor == 1) {							
							filePath = mCur.getString(musicData);
							File f =new File(filePath.trim());
							if (f.exists())
								list.add(MP3List.fromCursor(mCur));
						}						
					} while (mCur.moveToNext());
				}
				
				mCur.close();
			}
		}
		
		return list;
	}

	/**
	 * Newest first by insertDate, in whatever order the text that SqlDateUtils wrote sorts.
	 */
	public ArrayList<Scrap> getScraps() {
		ArrayList<Scrap> list = new ArrayList<Scrap>();
		
		Cursor c = database.query(
				"scrap", 
				null, 
				null, 
				null, 
				null, 
				null, 
				"insertDate DESC"
         );
		if (c != null) {
			while (c.moveToNext()) {
				list.add(Scrap.fromCursor(c));
			}
			c.close();
		}
		
		return list;
	}

	/**
	 * Counts by fetching every scrap row; the ORDER BY does not change the count.
	 */
	public int getScrapCount() {
		Cursor c = database.query(
				"scrap", 
				null, 
				null, 
				null, 
				null, 
				null, 
				"insertDate DESC"
		);
		
		int recordCount = 0;
		
		if (c == null) {
			recordCount = 0;
		} else {
			recordCount = c.getCount();
			c.close();
		}
		
		return recordCount;
	}

	/**
	 * Empties the scrap table in one statement.
	 */
	public void deleteAllScraps() {		
		final String sql = "DELETE FROM scrap"; 
		
		SQLiteStatement stmt = database.compileStatement(sql);		
		stmt.execute();		
	}
}
