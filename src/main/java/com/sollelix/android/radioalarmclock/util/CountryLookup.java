package com.sollelix.android.radioalarmclock.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility to look up country using the ISO country code and file-based lookup.
 */
public final class CountryLookup {

    /**
     * Gets the current country name for the configured locale.
     * 
     * @param context
     *            Context to be used.
     * @return Current country name. Null if <b>COUNTRY_LIST</b> doesn't exist
     *         or country code isn't found.
     */
    public static String getCountryName(Context context) {
        Map<String, String> countryMap;
        String result = null;
        try {
            countryMap = loadCountryMap(context);
            // The country of the locale in the current configuration.
            String currentCountryCode = context.getResources().getConfiguration().locale
                    .getCountry();
            Iterator<String> it = countryMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (currentCountryCode.equals(key)) {
                    result = countryMap.get(key);
                    break;
                }
            }
        } catch (Exception e) {
            DebugLogger.error("SortCountryList", e);
        }
        return result;
    }

    /**
     * COUNTRY_LIST를 불러와 {@link Map}에 <COUNTRY_CODE, COUNTRY_NAME>의 형태로 돌려준다.
     * 
     * @param context
     *            {@link Context} used to open the file.
     */
    private static Map<String, String> loadCountryMap(Context context) throws IOException {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        Map<String, String> countryMap;
        countryMap = new HashMap<String, String>();

        try {
            is = context.openFileInput("COUNTRY_LIST");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String readLine = "";
            do {
                readLine = br.readLine();
                if (readLine != null) {
                    String[] strCountryList = readLine.split(",");
                    countryMap.put(strCountryList[0], strCountryList[1]);
                }
            } while (readLine != null);
        } finally {
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (is != null) {
                is.close();
            }
        }
        return countryMap;
    }

}
