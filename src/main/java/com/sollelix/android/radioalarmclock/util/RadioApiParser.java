package com.sollelix.android.radioalarmclock.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 라디오 API를 사용하여 방송국 리스트를 돌려준다.
 *
 */
public final class RadioApiParser {

    public static ArrayList<JSONObject> parseGenreList(String url) {
        HttpManager httpClient = new HttpManager();
        String jsonStr;
        ArrayList<JSONObject> genreList = new ArrayList<JSONObject>();
        
        try {
            jsonStr = httpClient.get(url);
            jsonStr = jsonStr.replaceAll("&amp;", "&");

            JSONObject jsonObjParsing = new JSONObject(jsonStr);
            JSONArray genreArray  = jsonObjParsing
                    .getJSONObject("response")
                    .getJSONObject("data")
                    .getJSONObject("genrelist")
                    .getJSONArray("genre");

            int length = genreArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = genreArray.getJSONObject(i);
                genreList.add(object);
                DebugLogger.debug("APIRequest", "i : " + object);
            }
        } catch (IOException e) {
            DebugLogger.error("APIRequest", e.getMessage());
        } catch (JSONException e) {
            DebugLogger.error("APIRequest", e.getMessage());
        }
        
        return genreList;
    }

    /**
     * 단어를 이용하여 방송국을 찾는다.
     *
     * @param url
     *            방송국 리스트 주소
     * @param keyword
     *            검색을 위한 단어
     * @return 방송국 리스트
     */
    public static ArrayList<HashMap<String, String>> searchStations(String url, String keyword) {
        HttpManager httpClient = new HttpManager();
        String xml;
        XmlPullParserFactory xmlPullParserFactory;
        XmlPullParser parser;
        ArrayList<HashMap<String, String>> stationList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap = null;

        try {
            xml = httpClient.get(url);

            try {
                xmlPullParserFactory = XmlPullParserFactory.newInstance();
                xmlPullParserFactory.setNamespaceAware(true);

                parser = xmlPullParserFactory.newPullParser();

                parser.setInput(new StringReader(xml));

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            name = parser.getName();

                            if (name.equals("station")) {
                                String searchName = parser.getAttributeValue(0);
                                searchName = searchName.replaceAll("&amp;", "&");

                                if (searchName.toLowerCase().contains(keyword.toLowerCase())) {
                                    hashMap = new HashMap<String, String>();
                                    hashMap.put("name", searchName);
                                    hashMap.put("type", parser.getAttributeValue(1));
                                    hashMap.put("url", parser.getAttributeValue(2));
                                    hashMap.put("br", parser.getAttributeValue(3));
                                    hashMap.put("genre", parser.getAttributeValue(4));
                                    hashMap.put("songInfo", parser.getAttributeValue(5));

                                    stationList.add(hashMap);
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            name = parser.getName();

                            DebugLogger
                                    .debug("APIRequest",
                                            "End tag " + name);
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                DebugLogger.error("APIRequest", e);
            }

        } catch (IOException e) {
            DebugLogger.error("APIRequest", e);
        }

        return stationList;
    }

    /**
     * 이름이 MBC로 시작하지 않는 방송국 리스트를 돌려준다.
     *
     * @param url
     *            방송국 리스트 주소
     * @return list of radio stations
     */
    public static ArrayList<HashMap<String, String>> parseStationsWithoutMbc(String url) {
        HttpManager httpClient = new HttpManager();
        String xml;
        XmlPullParserFactory xmlPullParserFactory;
        XmlPullParser parser;

        ArrayList<HashMap<String, String>> stationList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap = null;

        try {
            xml = httpClient.get(url);
            try {
                xmlPullParserFactory = XmlPullParserFactory.newInstance();
                xmlPullParserFactory.setNamespaceAware(true);

                parser = xmlPullParserFactory.newPullParser();

                parser.setInput(new StringReader(xml));

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            name = parser.getName();

                            if (name.equals("station")) {
                                String searchName = parser.getAttributeValue(0);
                                searchName = searchName.replaceAll("&amp;", "&");

                                if (!searchName.toUpperCase(Locale.getDefault()).startsWith("MBC")) {
                                    hashMap = new HashMap<String, String>();
                                    hashMap.put("name", searchName);
                                    hashMap.put("type", parser.getAttributeValue(1));
                                    hashMap.put("url", parser.getAttributeValue(2));
                                    hashMap.put("br", parser.getAttributeValue(3));
                                    hashMap.put("genre", parser.getAttributeValue(4));
                                    hashMap.put("songInfo", parser.getAttributeValue(5));

                                    stationList.add(hashMap);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                DebugLogger.error("APIRequest", e);
            }

        } catch (IOException e) {
            DebugLogger.error("APIRequest", e);
        }

        return stationList;
    }

}
