/*
 * Refreshes the app's remote data on the IntentService worker thread in three steps run in order:
 * the latest notice index, the channel database, and the top-stations table. Each step catches its
 * own failures, so a failed step still lets the later ones run. Preferences hold the markers that
 * decide whether work is needed: the seen notice index, the channel list's last server update
 * date, and the next time the top list may be refreshed. Notice results reach the rest of the app
 * through static fields on RadioAlarmApplication.
 */
package com.sollelix.android.radioalarmclock;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.ChannelJsonParser;
import com.sollelix.android.radioalarmclock.util.HttpManager;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.Top100JsonParser;

public class InitService extends IntentService {
    
    /**
     * Assigned at the start of each onHandleIntent and also passed to the update helpers.
     */
    Preferences      preferences;

    public InitService() {
        // Names the worker thread IntentService creates to run onHandleIntent.
        super("InitService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        
        // DB 설정
        ChannelDatabase channelDatabase = new ChannelDatabase(this);
        preferences = new Preferences(this);

        // 공지
        int noticeIdx = preferences.getInt("notice_is_new", 0);

        // If this request or parse fails, latestNoticeIdx keeps whatever static value it already
        // held, so the comparison below uses that value.
        try {
            
            String url = String.format("http://channels.alarm-service.example/channel/notice/latest/%s?%s", Locale.getDefault().toString(),
                    RadioAlarmApplication.requestParams);

            String latest = new HttpManager().get(url);
            JSONObject jsonObject = new JSONObject(latest);

            RadioAlarmApplication.latestNoticeIdx = jsonObject.getInt("noticeIdx");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Example: stored 3 and latest 5 stores 5 and raises the flag; on the next start, 5
        // against 5 clears it, so a notice counts as new only once.
        if (noticeIdx < RadioAlarmApplication.latestNoticeIdx) {
            preferences.putInt("notice_is_new", RadioAlarmApplication.latestNoticeIdx);
            RadioAlarmApplication.hasNewNotice = true;
        }
        else {
            RadioAlarmApplication.hasNewNotice = false;
        }

        // 채널
        try {
            // Channel failures are only logged so the top-stations step below still runs.
            updateChannels(preferences, channelDatabase);
        }
        catch (IOException e) {
            DebugLogger.error("InitService", e);
        }
        catch (JSONException e) {
            DebugLogger.error("InitService", e);
        }

        // Top Stations        
        updateTopStations(preferences, channelDatabase);
    }

    private void updateChannels(Preferences preferences, ChannelDatabase channelDatabase) throws IOException, JSONException {
        HttpManager httpManager = new HttpManager();
        
        // 업데이트.
        ChannelJsonParser channelParser = new ChannelJsonParser(getApplicationContext());

        // Used as the starting point when no successful update has been stored yet.
        String defaultLastUpdatedDate = "2012-11-27T16:00:00";
        String lastUpdateDate = preferences.getString("channel_db_last_updated_date", defaultLastUpdatedDate);

        // The stored date goes into the URL path with its "T" turned into an encoded space, e.g.
        // 2012-11-27T16:00:00 becomes 2012-11-27%2016:00:00.
        String url = "http://channels.alarm-service.example/channel/list/" + lastUpdateDate.replace("T", "%20") + "?" + RadioAlarmApplication.requestParams;
        String response = httpManager.get(url);
        JSONObject rootObj = new JSONObject(response);
        DebugLogger.debug("InitService", url + "\n" + response);

        List<ContentValues> contentValuesList = channelParser.parseChannels(rootObj);
        String updateDate = channelParser.getUpdateDate();

        // A matching server date, compared case-insensitively, means nothing changed, so no
        // database write happens.
        if (!lastUpdateDate.equalsIgnoreCase(updateDate)) {
            channelDatabase.upsertChannels(contentValuesList);
            preferences.putString("channel_db_last_updated_date", updateDate);
            
            channelDatabase.refreshFavoriteChannels();

            try {
                downloadCountryList();
            }
            catch (Exception e) {
                DebugLogger.error("InitService", e);
                // Restoring the previous date makes the next run request and upsert the same
                // changes again, even though the upsert above already ran.
                preferences.putString("channel_db_last_updated_date", lastUpdateDate); // so the next start tries again
            }

            DebugLogger.warn("InitService", "========== updateChannels() End ==========");
        }
    }

    private void updateTopStations(Preferences preferences, ChannelDatabase channelDatabase) {
        
        Calendar cld = Calendar.getInstance();
        long currTime = cld.getTimeInMillis();
        
        // preference에 저장된 날짜가 사용자 단말기에 설정된 날짜보다 적다면 DB갱신 작업은 1일에 한번 모든다.
        if(preferences.getLong("TOP100_DB_LAST_UPDATED_DATE", currTime) <= currTime ) {

            Log.e("InitService", "update before : " + String.valueOf(currTime));
            
            HttpManager httpManager = new HttpManager();
            List<ContentValues> cvList = new ArrayList<ContentValues>();
            
            // Top 목록을 가져와서 DB에 저장한다.
            try {
    
                Top100JsonParser channelParser = new Top100JsonParser();
                
                String url = "http://channels.alarm-service.example/channel/top?" + RadioAlarmApplication.requestParams;
                String response = httpManager.get(url);
                JSONObject rootObj = new JSONObject(response);
                DebugLogger.debug("InitService", response);

                // Parse or network failures below leave the preference untouched, so the next
                // service start tries again.
                cvList = channelParser.parseTopList(rootObj);

                // Top 100을 디비에 저장한다
                if (cvList.size() > 0 && channelDatabase.replaceTopStations(cvList)) {
                    // 다음 갱신 시각은 하루 뒤로 저장한다.
                    cld.add(Calendar.DATE, 1);
                    // Example: a successful update at 09:00 stores 09:00 the next day, so starts
                    // before then skip this block.
                    currTime = cld.getTimeInMillis();
                    preferences.putLong("TOP100_DB_LAST_UPDATED_DATE", currTime);
                    
                    Log.e("InitService", "update after : " + String.valueOf(currTime));
                }

            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadCountryList() throws IOException {
        InputStream iStream = null;
        FileOutputStream oStream = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL("http://s3-ap-northeast-1.amazonaws.com/radioalarm-android/country_code/country_code");
            con = (HttpURLConnection) url.openConnection();
            con.connect();

            iStream = con.getInputStream();
            oStream = openFileOutput("COUNTRY_LIST", MODE_PRIVATE);

            // Copies the response in chunks of up to 1024 bytes until read returns -1, overwriting
            // any earlier private COUNTRY_LIST file.
            byte[] buffer = new byte[1024];
            while (true) {
                int byteCount = iStream.read(buffer);
                if (byteCount == -1) {
                    break;
                }
                oStream.write(buffer, 0, byteCount);
            }
        }
        finally {
            // Closing and disconnecting run even when the copy throws, and the IOException still
            // reaches the caller, which restores the old channel date.
            if (iStream != null) {
                iStream.close();
            }
            if (oStream != null) {
                oStream.close();
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
