/*
 * Column projections whose order matches the fixed positions in Favorite.fromCursor; the summary
 * set omits cid, genre and status.
 */
package com.sollelix.android.radioalarmclock.database;

public final class FavoriteColumns {
    public static final String[] allColumns = { "uid", "type", "name", "channel", "sort", "cid",
            "genre", "status" };
    public static final String[] summaryColumns = { "uid", "type", "name", "channel", "sort" };
}
