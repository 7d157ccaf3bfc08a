/*
 * Static logging wrappers over android.util.Log that emit only while the public enabled flag is
 * true, which it is not by default. Besides plain level methods, it can dump an Intent's action,
 * categories, component and extras, and the header fields of a URLConnection.
 */
package com.sollelix.android.radioalarmclock.logging;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class DebugLog {
	 /**
	  * Public and mutable so logging can be switched on at runtime; each method checks it on every
	  * call.
	  */
	 public static boolean enabled = false;
	
	  public static void logIntent(String TAG, Intent intent)
	  {
		  if(enabled)
		  {
			  // intent must be non-null; a null action is logged as the text null.
			  debug(TAG, "Action: " + intent.getAction());
			  if(intent.getCategories() != null)
			  {
				  for(String c : intent.getCategories())
				  {
					  debug(TAG, "Category: " + c);
				  }
			  }
			  ComponentName cn = intent.getComponent();
		  
			  if(cn != null)
			  {
				  debug(TAG, "ComponentName: " + cn.getClassName());
			  }
		
			  Bundle b = intent.getExtras();
			  if(b != null)
			  {
				  logExtras(TAG, b);
			  }
		  }
	  }
	  
	  private static void logExtras(String TAG, Bundle b)
	  {
		  if(enabled)
		  {
			  for(String s : b.keySet())
			  {
				  // Bundle.get reads values of any type, printed through string concatenation.
				  debug(TAG, "[Extras] Key: " + s + ", Value: " + b.get(s));
			  }
		  }
	  }
	    
	  public static void verbose(String tag, String msg) {
		  if(enabled)
		  {
			  Log.v(tag, msg);
		  }
	  }
	  
	  public static void logHeaders(String TAG, URLConnection httpCon)
	  {
		  // Headers are fetched before the enabled check, so this always queries the connection,
		  // which may make it connect.
		  Map<String, List<String>> map = httpCon.getHeaderFields();
		  if(enabled)
		  {
			  for(String key : map.keySet())
			  {
				  List<String> headers = map.get(key);
				  for(String header : headers)
				  {
					  // Each value of a repeated header gets its own line; a null key, as
					  // HttpURLConnection uses for the status line, prints as null.
					  verbose(TAG, key + " : " + header);
				  }
			  }
		  }
	  }
	  

	  public static void debug(String tag, String msg) {
		  if(enabled)
		  {
			  android.util.Log.d(tag, msg);
		  }
	  }
	
	  public static void info(String tag, String msg) {
		  if(enabled)
		  {
			  android.util.Log.i(tag, msg);
		  }
	  }
	  
	  public static void warning(String tag, String msg) {
		  if(enabled)
		  {
			  android.util.Log.w(tag, msg);
		  }
	  }
	  
	  public static void error(String tag, String msg) {
		  if(enabled)
		  {
			  android.util.Log.e(tag, msg);
		  }
	  }
	  
}
