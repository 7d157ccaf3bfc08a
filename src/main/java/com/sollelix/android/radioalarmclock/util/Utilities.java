package com.sollelix.android.radioalarmclock.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public final class Utilities {
  
  /**
   * Loads a drawable from a file in the internal file storage. In landscape
   * orientation the file name is prefixed with "land_".
   * If the file does not exist, null is returned.
   * @param iFileName IN name of the file
   * @param iContext IN context used to access files and resources
   * @return Drawable decoded from the file, or null if the file does not exist
   */
  public static Drawable loadCachedDrawable(final String iFileName,
      final Context iContext) {
    BitmapDrawable drawable = null;
    // read the image file from the internal file storage
    InputStream imgIn = null;
    String fileName = iFileName;
    
    Configuration config = iContext.getResources().getConfiguration();
    // Landscape reads a separate file, e.g. "logo.png" becomes "land_logo.png". There is no
    // fallback to the portrait file.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      fileName = "land_" + fileName;
    }
    
    try {
      try {
        imgIn = iContext.openFileInput(fileName);
        // Undecodable data gives a drawable without a bitmap, not null.
        drawable = new BitmapDrawable(iContext.getResources(), 
          BitmapFactory.decodeStream(imgIn));
      } catch (FileNotFoundException e) {
        DebugLogger.error("Utilities", e);
      }
    } finally {
      try {
        if (imgIn != null) {
          imgIn.close();
        }
      } catch (IOException e) {
        DebugLogger.error("Utilities", e);
      }
    }
    return drawable;
  }
  
  /**
   * Pad '0' to an Integer. Note that no precondition check is made.
   * @param iInt IN integer
   * @return String of iInt String with a leading 0 if iInt < 10
   */
  public static String padTwoDigits(int iInt){
    String outStr = String.valueOf(iInt);
    // Pads only values below 10: 7 gives "07", 12 gives "12", -3 gives "0-3".
    if (iInt < 10) {
      outStr = "0" + outStr;  
    }
    return outStr;
  }
  
  /**
   * Append format and Api key information to the url as HTTP GET parameter
   * @param iUrl Incomplete url string
   * @return Completed url string
   */
  public static String appendApiKey(String iUrl) {
    String str = "f=json&k=YOUR_API_KEY";
    // iUrl must already end with '?' or '&', because the parameters are appended without a
    // separator.
    return iUrl + str;
  }

  /**
   * Format Calendar field (Month/Hour/Minute@Second) into a string
   * according to the given string format.
   * @param iFormat IN String format, recommended example "MM/dd", "HH:mm".
   * @param iField IN possible values are defined in {@link java.util.Calendar#Calendar}.
   * @param iValue IN field Calendar field value
   * @return the formatted string
   */
  public static String formatCalendarField(final String iFormat, final int iField, final int iValue) {
    Calendar cal = Calendar.getInstance();
    // Unset fields keep the current date and time; e.g. MONTH 1 with "MM/dd" gives "02" followed
    // by today's day.
    cal.setTimeInMillis(System.currentTimeMillis());
    cal.set(iField, iValue);
    return org.apache.commons.lang.time.FastDateFormat.getInstance(iFormat,
      Locale.getDefault()).format(cal.getTime());
  }
  
  /**
   * Build the URL to search channel given keyword
   * @param iKeyword Search keyword
   * @return String A url string for searching keyword.
   */
  public static String buildStationSearchUrl(final String iKeyword) {
    // Percent-encoding keeps spaces and '&' in the keyword from breaking the query string.
    String keyword = android.net.Uri.encode(iKeyword);
    String url = "http://api.shoutcast.com/legacy/stationsearch?k=YOUR_API_KEY"
      + "&search=" + keyword;
    return url;
  }
  
  
}
