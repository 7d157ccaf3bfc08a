/*
 * Records session start, page view and session end events and reports each one as a GET request
 * run on a background RequestThread. All state lives in one instance created when the class loads
 * and reached only through static methods. startSession stores the user id and a fresh random
 * session id. trackPageView and endSession report nothing until that id exists, and endSession
 * clears it afterwards. Each report gathers a hashed device identifier, local and UTC timestamps,
 * locale, app and OS versions and screen size, joins them with "#$" in a fixed order, URL-encodes
 * the result and sends it as the q parameter.
 */
package app.tracking;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.UUID;

public final class FingerprintTracker {
	private static FingerprintTracker instance;

	private String label;
	/**
	 * Sent as its own field only when zero or above; a negative value, such as the default -1,
	 * leaves that field empty.
	 */
	private int slot;
	private String customData;
	/**
	 * In milliseconds; startSession ignores a start that comes less than this long after the last
	 * accepted one, and every report sends this value as its last field.
	 */
	private long sessionTimeout;
	/**
	 * Null means no session is open; startSession sets it and endSession clears it as its final
	 * step.
	 */
	private String sessionId;
	/**
	 * Epoch milliseconds of the last accepted start, where 0 means there is nothing to throttle
	 * against.
	 */
	private long lastSessionTime;
	private String userId;
	
	private FingerprintTracker() {
		customData = "";
		label = "";
		slot = -1;
		sessionTimeout = 10000; //10 sec
		sessionId = null;
		lastSessionTime = 0;
	}
	
	static {
		instance = new FingerprintTracker();
	}
	
	/**
	 * Returns a 32-character uppercase hex MD5 of the text, or an empty string for null or empty
	 * input, which callers take as the signal to try the next identifier source.
	 */
	private static String md5Hex(String text)
	{
		if (text == null || text.equalsIgnoreCase(""))
			return "";
		// Each char contributes only its low 8 bits, giving exactly one input byte per char.
		byte data[] = new byte[text.length()];
		for (int i = 0; i < text.length(); i++)
			data[i] = (byte)( text.charAt(i) & 0xff );
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (GeneralSecurityException e) {
			   // A missing MD5 provider is rethrown unchecked instead of being reported to the
			   // caller.
			   throw new RuntimeException(e);
		}
		byte digest[] = md5.digest(data);
		StringBuffer hexString = new StringBuffer(32);
		for (int i = 0; i < digest.length; i++) {
			String temp = Integer.toHexString(0xFF & digest[i]);
			temp = temp.toUpperCase();
			// Pads one-digit bytes, e.g. 0x0A gives "a", then "A", and is written as "0A", so
			// every byte takes two characters.
			if (temp.length() < 2) {
			     hexString.append("0");
			}
			hexString.append(temp);
		}
		return hexString.toString();		
	}
	
	/**
	 * Sends the END event for the open session and then closes it; with no open session it only
	 * logs.
	 */
	public static void endSession(Context context)
	{
		if (instance.sessionId == null)
		{
			Log.i("fingraph", "No started session..");
			return;
		}
		// Zeroing this lets the next startSession proceed at once instead of waiting out
		// sessionTimeout.
		instance.lastSessionTime = 0;
		
		// device id: MAC address, then telephony id, then serial, then ANDROID_ID
		String md5 = md5Hex(getMacAddress(context));
		// An empty hash means the MAC lookup threw or returned nothing; each later source is tried
		// only while the hash is still empty.
		if (md5.equals(""))
		{							
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	String tmDevice;
	    
	    	try {
	    		tmDevice = tManager.getDeviceId();
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		tmDevice = "";
	    	}
			if (tmDevice == null) tmDevice = "";
			md5 = md5Hex(tmDevice);
		}
		
		if (md5.equals(""))
		{				
			String serial;
			
	    	try {
	    		// SystemProperties is reached by reflection, and any failure falls back to an
	    		// empty serial.
	    		final Class<?> c = Class.forName("android.os.SystemProperties");
	    		final Class<?>[] paramTypes = new Class[1];
	    		paramTypes[0] = String.class;
	    		
	    		final Method get = c.getMethod("get", paramTypes);
	    		final Object[] params = new Object[1];
	    		params[0] = "ro.serialno";
	    		   
	    		serial = (String) get.invoke(c, params);
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		serial = "";
	    	}
			
			md5 = md5Hex(serial);
		}

		if (md5.equals("")) 
		{
			// Last source; if it also yields nothing, the device field is sent blank.
			md5 = md5Hex(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID));
		}
		
		
		Date s = new Date();
		// Local wall-clock time as yyyyMMddHHmmss; the Date getters count years from 1900 and
		// months from zero, hence the +1900 and +1.
		String timeS = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		// getTimezoneOffset is local minus UTC in minutes, so for UTC+9 it is -540, which is
		// -32,400,000 ms, and 18:00 local turns into 09:00 UTC.
		s = new Date(s.getTime()+s.getTimezoneOffset()*60000);
		String timeUTC = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		String country = context.getResources().getConfiguration().locale.getCountry();
		String appVersion;
		
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			appVersion = "";
		}
		
		if (appVersion == null) appVersion = "";
		
		String resolution;
		
		String osVersion = Build.VERSION.RELEASE;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The smaller dimension always comes first, so 1920 by 1080 in landscape is still sent as
		// "1080X1920".
		if (display.getWidth() < display.getHeight())
			resolution = display.getWidth()+"X"+display.getHeight();
		else
			resolution =  display.getHeight()+"X"+display.getWidth();
		
		String fp;
		
		// Field order matches startSession and trackPageView, and only the event tag differs; the
		// session id is uppercased and the device hash lowercased.
		fp = instance.sessionId.toUpperCase()
				   +"#$"+timeUTC
				   +"#$"+timeS
		   		   +"#$3END"
		   		   +"#$"+md5.toLowerCase()
		   		   +"#$"+osVersion
		   		   +"#$"+resolution
		   		   +"#$"+instance.userId
		   		   +"#$"+appVersion
		   		   +"#$"+lang
		   		   +"#$"+country
		   		   +"#$"+instance.customData;
		if (instance.slot >= 0)
			fp+="#$"+instance.slot;
		else
			fp+="#$";
		fp += "#$"+instance.label;
		
		fp += "#$"+instance.sessionTimeout;
		
		try {
			// Encoding also escapes the '#' and '$' separators, so the whole record travels as one
			// query value.
			fp = URLEncoder.encode(fp, "UTF-8");
			// The request runs on its own thread, so this method neither waits for the response
			// nor sees it.
			new RequestThread(instance, "https://fingra.ph/sdk/v09/android?q="+fp).start();
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
		}

		// Cleared even when sending threw, so the session closes locally either way.
		instance.sessionId = null;
	}
	
	/**
	 * Returns an empty string when the Wi-Fi lookup throws; a null MAC is passed through, and
	 * md5Hex turns that into an empty hash too.
	 */
	private static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		String str = "";
		try {
			str = wifiManager.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			return "";
		}
		return str;
	}
	
	/**
	 * Opens a session with a fresh UUID and sends the START event, unless the last accepted start
	 * was less than sessionTimeout ago.
	 */
	public static void startSession(Context context, String userId)
	{
		// Stored before the throttle check, so even a rejected call replaces the user id that
		// later events send.
		instance.userId = userId;
		
		Date now;
		
		if (instance.lastSessionTime == 0)
		{
			now = new Date();
		} else {
			now = new Date();
			// With the default 10000 ms, a start at 1000 followed by one at 5000 gives 4000 <
			// 10000, so the second call only logs and keeps the old session.
			if (now.getTime() - instance.lastSessionTime < instance.sessionTimeout)
			{
				Log.i("fingraph", "invalid session..");
				return;
			}
		}
		instance.lastSessionTime = now.getTime();
		// Replaces any session id still open without sending an END for it.
		instance.sessionId = UUID.randomUUID().toString();

		// The device hash is chosen through the same fallback order as in endSession.
		String md5 = md5Hex(getMacAddress(context));
		if (md5.equals(""))
		{							
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	String tmDevice;
	    
	    	try {
	    		tmDevice = tManager.getDeviceId();
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		tmDevice = "";
	    	}
			if (tmDevice == null) tmDevice = "";
			md5 = md5Hex(tmDevice);
		}
		
		if (md5.equals(""))
		{				
			String serial;
			
	    	try {
	    		final Class<?> c = Class.forName("android.os.SystemProperties");
	    		final Class<?>[] paramTypes = new Class[1];
	    		paramTypes[0] = String.class;
	    		
	    		final Method get = c.getMethod("get", paramTypes);
	    		final Object[] params = new Object[1];
	    		params[0] = "ro.serialno";
	    		   
	    		serial = (String) get.invoke(c, params);
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		serial = "";
	    	}
			
			md5 = md5Hex(serial);
		}

		if (md5.equals(""))
		{
			md5 = md5Hex(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID));
		}
		
		Date s = new Date();
		String timeS = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		s = new Date(s.getTime()+s.getTimezoneOffset()*60000);
		String timeUTC = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		String country = context.getResources().getConfiguration().locale.getCountry();
		String appVersion;
		
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			appVersion = "";
		}
		
		if (appVersion == null) appVersion = "";
		
		String resolution;
		
		String osVersion = Build.VERSION.RELEASE;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display.getWidth() < display.getHeight())
			resolution = display.getWidth()+"X"+display.getHeight();
		else
			resolution =  display.getHeight()+"X"+display.getWidth();
		
		String fp;
		// Same layout as the END record, tagged START.
		fp = instance.sessionId.toUpperCase()
		   +"#$"+timeUTC
		   +"#$"+timeS
   		   +"#$1START"
   		   +"#$"+md5.toLowerCase()
   		   +"#$"+osVersion
   		   +"#$"+resolution
   		   +"#$"+instance.userId
   		   +"#$"+appVersion
   		   +"#$"+lang
   		   +"#$"+country
   		   +"#$"+instance.customData;
		if (instance.slot >= 0)
			fp+="#$"+instance.slot;
		else
			fp+="#$";
		fp += "#$"+instance.label;
		fp += "#$"+instance.sessionTimeout;
		
		try {
			fp = URLEncoder.encode(fp, "UTF-8");
			new RequestThread(instance, "https://fingra.ph/sdk/v09/android?q="+fp).start();
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			return;
		}
		
	}

	/**
	 * Sends a PAGEVIEW event for the open session without changing any session state; with no open
	 * session it only logs.
	 */
	public static void trackPageView(Context context)
	{
		if (instance.sessionId == null)
		{
			Log.i("fingraph", "No started session..");
			return;
		}
		String md5 = md5Hex(getMacAddress(context));
		if (md5.equals(""))
		{							
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	String tmDevice;
	    
	    	try {
	    		tmDevice = tManager.getDeviceId();
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		tmDevice = "";
	    	}
			if (tmDevice == null) tmDevice = "";
			md5 = md5Hex(tmDevice);
		}
		
		if (md5.equals(""))
		{				
			String serial;
			
	    	try {
	    		final Class<?> c = Class.forName("android.os.SystemProperties");
	    		final Class<?>[] paramTypes = new Class[1];
	    		paramTypes[0] = String.class;
	    		
	    		final Method get = c.getMethod("get", paramTypes);
	    		final Object[] params = new Object[1];
	    		params[0] = "ro.serialno";
	    		   
	    		serial = (String) get.invoke(c, params);
	    	} catch (Exception e) {
	    		Log.i("fingraph", e.toString());
	    		serial = "";
	    	}
			
			md5 = md5Hex(serial);
		}

		if (md5.equals(""))
		{
			md5 = md5Hex(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID));
		}
		
		Date s = new Date();
		String timeS = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		s = new Date(s.getTime()+s.getTimezoneOffset()*60000);
		String timeUTC = String.format("%04d%02d%02d%02d%02d%02d", s.getYear()+1900, s.getMonth()+1, s.getDate(), s.getHours(), s.getMinutes(), s.getSeconds());
		
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		String country = context.getResources().getConfiguration().locale.getCountry();
		String appVersion;
		
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			appVersion = "";
		}
		
		if (appVersion == null) appVersion = "";
		
		String resolution;
		
		String osVersion = Build.VERSION.RELEASE;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display.getWidth() < display.getHeight())
			resolution = display.getWidth()+"X"+display.getHeight();
		else
			resolution =  display.getHeight()+"X"+display.getWidth();
		
		String fp;
		// Same layout as the other events, tagged PAGEVIEW.
		fp = instance.sessionId.toUpperCase()
		   +"#$"+timeUTC
		   +"#$"+timeS
   		   +"#$2PAGEVIEW"
   		   +"#$"+md5.toLowerCase()
   		   +"#$"+osVersion
   		   +"#$"+resolution
   		   +"#$"+instance.userId
		   +"#$"+appVersion
   		   +"#$"+lang
   		   +"#$"+country
   		   +"#$"+instance.customData;
		if (instance.slot >= 0)
			fp+="#$"+instance.slot;
		else
			fp+="#$";
		fp += "#$"+instance.label;
		fp += "#$"+instance.sessionTimeout;
		
		try {
			fp = URLEncoder.encode(fp, "UTF-8");
			new RequestThread(instance, "https://fingra.ph/sdk/v09/android?q="+fp).start();
		} catch (Exception e) {
			Log.i("fingraph", e.toString());
			return;
		}
		
	}


}
