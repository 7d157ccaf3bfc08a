package com.sollelix.android.radioalarmclock.util;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelJsonParser {

    private Context context;
    private final String[] dbColumns;

    private final String[] jsonKeys;

    private String updateDate;

    public ChannelJsonParser(Context context) {
        super();
        dbColumns = new String[] {
                "id",
                "title",
                "url",
                "countryName",
                "regionName",
                "type",
                "frequency",
                "genre",
                "status",
                "updateDate"
        };

        jsonKeys = new String[] {
                "channelIdx",
                "title",
                "url",
                "countryName",
                "regionName",
                "type",
                "frequency",
                "genreName",
                "androidStatus",
                "updateDate"
        };

        this.context = context;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Parse the json file and make a list purposing for insert the data on the
     * database.
     *
     * @param jsonObj
     *            The JSON object holding the channel list.
     * @return This method returns a list of {@link ContentValues} for inserting
     *         the values on the database.
     */
    public List<ContentValues> parseChannels(JSONObject jsonObj) {
        List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

        try {
            String success = jsonObj.getString("success");

            if ("1".equalsIgnoreCase(success)) {
                updateDate = jsonObj.getString("updated");
                updateDate = updateDate.replace(" ", "T");
                JSONArray itemObjArray = jsonObj.getJSONArray("channelList");

                if (itemObjArray != null) {
                    int length = itemObjArray.length();
                    for (int i = 0; i < length; i++) {
                        ContentValues contentValues = new ContentValues();

                        JSONObject itemObj = itemObjArray.getJSONObject(i);

                        if (itemObj != null) {
                            int count = dbColumns.length;
                            for (int j = 0; j < count; j++) {
                                try {
                                    contentValues.put(dbColumns[j],
                                            itemObj.getString(jsonKeys[j]).trim()
                                            .replace("\"", "\'"));
                                } catch (JSONException e) {
                                    // ignored
                                }
                            }
                        }
                        contentValuesList.add(contentValues);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.error("ChannelJsonParser", e);
        }
        return contentValuesList;
    }
}
