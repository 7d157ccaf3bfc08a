package com.sollelix.android.radioalarmclock.util;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 * "success": "1",
 * "topList": [
 * 1997140,
 * 626528,
 * ...
 * ]
 * }
 * 
 * 이런식으로 되어 있는 JSON문자열을 pair(uid, cid)로 가공해 준다.
 */
public final class Top100JsonParser {

  /**
   * parse all the top100 channels in from json object.
   * 
   * @param iParam
   *            IN A JSON object containing all the top100 channels data
   * @return List<ContentValues> return the top100 channel id list in uid-cid
   *         format
   */
  public static List<ContentValues> parseTopList(JSONObject iParam) {
    // return value
    List<ContentValues> outTopList = new ArrayList<ContentValues>();

    // temporary json objects
    JSONArray toplist;

    try {
      // getInt also accepts the string "1", as in the sample. A missing key or any other value
      // gives an empty list.
      if (iParam.getInt("success") == 1) {
        toplist = iParam.getJSONArray("topList");
        if (toplist != null) {
          // for each entries in json array
          for (int i = 0; i < toplist.length(); i++) {
            ContentValues channels = new ContentValues();
            // uid is the 1-based rank, so the first entry gets uid 1.
            channels.put("uid", i + 1);
            channels.put("cid", toplist.getInt(i));
            outTopList.add(channels);
          }

        }
      }

    } catch (JSONException e) {
      // A bad entry stops the loop. Entries already parsed stay in the returned list.
      DebugLogger.error("Top100JsonParser", e);
    }
    return outTopList;
  }

}
