package com.sollelix.android.module.sns.facebook;

import android.os.AsyncTask;

import com.sollelix.android.module.sns.UserProfile;
import com.sollelix.android.module.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Facebook Graph API 요청: message 가 있으면 담벼락에 글을 올리고, 없으면 사용자 정보를 읽는다.
 */
final class FacebookGraphTask extends AsyncTask<Void, Void, String> {

    final FacebookService owner;
    final String path;
    final String message;

    FacebookGraphTask(FacebookService owner, String path, String message) {
        this.owner = owner;
        this.path = path;
        this.message = message;
    }

    @Override
    protected final String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            String token = owner.preferences.getString("access_token", "");
            // The token is URL-encoded so reserved characters in it cannot split the query string.
            URL url = new URL("https://graph.facebook.com/" + path + "?access_token="
                    + URLEncoder.encode(token, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            // Writing a body turns the request into a POST; without a message it stays a GET.
            if (message != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(("message=" + URLEncoder.encode(message, "UTF-8")).getBytes("UTF-8"));
                out.close();
            }
            // Any non-200 status fails the same way as an IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read never returns 0 for a non-empty buffer, so the loop stops only at end of
            // stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        // A post reports the raw body or a fixed failure text; a failed profile read reports to no
        // listener.
        if (message != null) {
            if (result != null) {
                owner.postListener.onPostSuccess(owner.getPlatform(), result);
            } else {
                owner.postListener.onPostFailure(owner.getPlatform(), "Post failed");
            }
        } else if (result != null) {
            try {
                JSONObject user = new JSONObject(result);
                // Missing fields become empty strings, and the picture URL is built from the id.
                UserProfile profile = new UserProfile(user.optString("id"), user.optString("name"),
                        "https://graph.facebook.com/" + user.optString("id") + "/picture", 30, "");
                DebugLog.log("NR", "[User Id] " + profile.id);
                DebugLog.log("NR", "[User Name] " + profile.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
