package com.sollelix.android.radioalarmclock.util;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Utility class for formatting and parsing SQLite compatible DATETIME strings.
 */

public final class SqlDateUtils {

  /**
   * Formats a Calendar object into a SQLite compatible DATETIME
   * string, like yyyy-MM-dd HH:mm:ss. Seconds and milliseconds of the given
   * calendar are set to zero first.
   * 
   * @param cal
   *            A Calendar (date and time) instance.
   * @return A SQLite compatible DATETIME string, like yyyy-MM-dd HH:mm:ss.
   */
  public static String formatSqlDate(final Calendar cal) {
    // This changes the caller's Calendar: seconds and milliseconds stay zero after the call.
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    final String sdfPattern = "yyyy-MM-dd HH:mm:ss";
    // Formats in the calendar's own time zone; e.g. 14:05:37 is written as 14:05:00.
    return org.apache.commons.lang.time.FastDateFormat.getInstance(sdfPattern, cal.getTimeZone()).format(cal.getTime());
  }

  /**
   * Parses a SQLite compatible DATETIME string into a Calendar object.
   * 
   * @param sqlDateTime
   *            A SQLite compatible DATETIME string, like yyyy-MM-dd HH:mm:ss.
   * @return A Calendar instance corresponding to the input parameter, or null
   *         if parsing failed.
   */
  public static Calendar parseSqlDate(final String sqlDateTime) {
    String[] redeuxSqlDateFormats = { "yyyy-MM-dd HH:mm:ss" };
    Calendar cal = null;
    // Only a ParseException gives null. A null string is not handled here.
    try {
      cal = Calendar.getInstance();
      // Parsed in the default time zone, so it matches formatSqlDate only when that calendar used
      // the default zone.
      cal.setTime(org.apache.commons.lang.time.DateUtils.parseDate(sqlDateTime,
          redeuxSqlDateFormats));
    } catch (ParseException e) {
      System.out
          .println("SqlDateUtils: Parsing of SQLite DATETIME field failed!");
      cal = null;
    }
    return cal;
  }

} // end class
